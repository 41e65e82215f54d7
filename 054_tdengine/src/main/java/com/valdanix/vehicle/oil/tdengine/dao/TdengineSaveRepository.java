/*
 * Writes oil records into one TDengine super table through the driver's column-wise batch binding.
 * The constructor runs init, which creates the super table if absent, so the table exists before
 * any save. save filters the input by the retention setting and groups it by device. For each
 * device it binds a child table name, a device tag and twelve column lists on one shared prepared
 * statement, adding one batch per device, then executes all the batches together. The column order
 * in the create statement, the insert placeholders, the binding code and COL_COUNT must stay in
 * step.
 */
package com.valdanix.vehicle.oil.tdengine.dao;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.vehicle.oil.dto.OilDto;
import com.valdanix.vehicle.oil.tdengine.config.TdengineSaveProperties;
import com.valdanix.vehicle.oil.tdengine.util.TdengineUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class TdengineSaveRepository {
    private static final Logger LOGGER = LoggerFactory.getLogger(TdengineSaveRepository.class);
    private static final String STABLE = "oil_data";
    private final TdengineConnService connService;
    private final TdengineSaveProperties saveProperties;
    private static final int BINARY_COLUMN_SIZE = 32;

    /**
     * Column order here fixes the binding indexes in columnAddByDevice; IF NOT EXISTS makes
     * repeated startups harmless but leaves an existing table's columns as they are.
     */
    private static final String CREATE_STABLE =
            new StringBuilder()
                    .append("CREATE STABLE IF NOT EXISTS ")
                    .append(STABLE)
                    .append("(")
                    .append("time TIMESTAMP, ")               // 1.时间戳
                    .append("occurTime TIMESTAMP, ")          // 2.采集发生时间
                    .append("createTime TIMESTAMP, ")         // 3.记录时间
                    .append("channelId BINARY(").append(BINARY_COLUMN_SIZE).append("), ")    // 4.通道id
                    .append("acsSource BINARY(").append(BINARY_COLUMN_SIZE).append("), ")    // 5.数据来源
                    .append("measureType BINARY(").append(BINARY_COLUMN_SIZE).append("), ")  // 6.测量类型
                    .append("usedVal FLOAT, ")         // 7.耗油量
                    .append("usedUnit BINARY(").append(BINARY_COLUMN_SIZE).append("), ")    // 8.耗油量单位
                    .append("remainVal FLOAT, ")       // 9.剩余油量
                    .append("remainUnit BINARY(").append(BINARY_COLUMN_SIZE).append("), ")  // 10.剩余油量单位
                    .append("`count` INT, ")                  // 11.记录条数
                    .append("isNewVal BOOL ")                 // 12.是否最新窗口计算值
                    .append(")")
                    .append(" TAGS(deviceId VARCHAR(").append(64).append("))")
                    .toString();

    /**
     * The first ? is the child table name and the second its deviceId tag; USING the super table
     * lets TDengine create the child table on first insert, and the twelve value placeholders
     * match the twelve columns.
     */
    private static final String INSERT =
            new StringBuilder()
                    .append("INSERT INTO ? USING ")
                    .append(STABLE)
                    .append(" TAGS(?) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)")
                    .toString();

    private static final int COL_COUNT = 12;

    public TdengineSaveRepository(TdengineConnService connService, TdengineSaveProperties saveProperties) {
        this.connService = connService;
        this.saveProperties = saveProperties;
        this.init();
    }

    /**
     * Any failure, including not getting a connection, is rethrown as IllegalStateException, so
     * building the repository fails rather than leaving it without its table.
     */
    private void init() {
        final long currTime = System.currentTimeMillis();
        try (Connection conn = connService.get();
             Statement statement = conn.createStatement()) {
            statement.execute(CREATE_STABLE);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            throw new IllegalStateException("failed to create super table " + STABLE, e);
        }
        LOGGER.info(">>>>> init - super table created if not exist. tdengine cost:{}", (System.currentTimeMillis() - currTime));
    }

    public void save(List<OilDto> dtoList) {
        // The retention minutes and each record's time getter go to the utility; only its returned
        // list is used, and a null or empty result returns before a connection is taken.
        dtoList = TdengineUtils.getListOfValidTime(saveProperties.getDbKeepMinutes(), dtoList, OilDto::getTime);
        if (CollectionUtils.isEmpty(dtoList)) {
            return;
        }

        // HashMap grouping binds devices in no fixed order, while records within a device keep
        // their input order.
        final Map<String, List<OilDto>> map = this.groupByDeviceId(dtoList);
        // Unwrapping to the driver's statement type exposes setTableName and the column-list
        // setters that plain JDBC lacks.
        try (Connection conn = connService.get();
             TSDBPreparedStatement pstmt = conn.prepareStatement(INSERT).unwrap(TSDBPreparedStatement.class)) {
            for (Map.Entry<String, List<OilDto>> entry : map.entrySet()) {
                final long currTime = System.currentTimeMillis();
                columnAddByDevice(pstmt, entry.getKey(), entry.getValue());
                LOGGER.info("save - tdengine cost:{} device:{} records:{}", (System.currentTimeMillis() - currTime), entry.getKey(), entry.getValue().size());
            }
            // Sends every device batch at once after the loop; if this or any binding throws, the
            // error is logged and rethrown as IllegalStateException, and try-with-resources still
            // closes the connection.
            pstmt.columnDataExecuteBatch();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            throw new IllegalStateException("failed to save records to " + STABLE, e);
        }
    }

    /**
     * Buckets records by deviceId, creating a linked list the first time a device appears; for
     * input A1, B1, A2 the result is A->[A1, A2] and B->[B1].
     */
    private Map<String, List<OilDto>> groupByDeviceId(List<OilDto> dtoList) {
        final Map<String, List<OilDto>> map = Maps.newHashMap();

        for (OilDto dto : dtoList) {
            if (!map.containsKey(dto.getDeviceId())) {
                map.put(dto.getDeviceId(), Lists.newLinkedList());
            }
            map.get(dto.getDeviceId()).add(dto);
        }

        return map;
    }

    /**
     * Transposes one device's rows into one list per column, because the driver binds a whole
     * column at a time; entry i of every list belongs to row i.
     */
    private void columnAddByDevice(TSDBPreparedStatement pstmt, String deviceId, List<OilDto> dtoList) throws SQLException {
        // 按列收集数据
        ArrayList<Long> timeList = new ArrayList<>();               // 1.时间戳
        ArrayList<Long> occurTimeList = new ArrayList<>();          // 2.采集发生时间
        ArrayList<Long> createTimeList = new ArrayList<>();         // 3.记录时间
        ArrayList<String> channelIdList = new ArrayList<>();        // 4.通道id
        ArrayList<String> acsSourceList = new ArrayList<>();        // 5.数据来源
        ArrayList<String> measureTypeList = new ArrayList<>();      // 6.测量类型
        ArrayList<Float> usedValList = new ArrayList<>();           // 7.耗油量
        ArrayList<String> usedUnitList = new ArrayList<>();         // 8.耗油量单位
        ArrayList<Float> remainValList = new ArrayList<>();         // 9.剩余油量
        ArrayList<String> remainUnitList = new ArrayList<>();       // 10.剩余油量单位
        ArrayList<Integer> countList = new ArrayList<>();           // 11.记录条数
        ArrayList<Boolean> isNewValList = new ArrayList<>();        // 12.是否最新窗口计算值

        for (OilDto dto : dtoList) {
            timeList.add(dto.getTime());
            occurTimeList.add(dto.getOccurTime());
            // createTime is not taken from the record: each row gets the clock reading at the
            // moment it is collected, so rows in one batch can differ.
            createTimeList.add(System.currentTimeMillis());
            channelIdList.add(dto.getChannelId());
            acsSourceList.add(dto.getAcsSource());
            measureTypeList.add(dto.getMeasureType());
            usedValList.add(dto.getUsedVal());
            usedUnitList.add(dto.getUsedUnit());
            remainValList.add(dto.getRemainVal());
            remainUnitList.add(dto.getRemainUnit());
            countList.add(dto.getCount());
            isNewValList.add(dto.getNewVal());
        }

        String tableName = TdengineUtils.getTableName(deviceId);
        pstmt.setTableName(tableName);      // 表名
        pstmt.setTagString(0, deviceId);    // 标签：设备id

        // Indexes are zero-based and follow the create order; after the twelfth setter, index is
        // 12, matching COL_COUNT.
        int index = 0;
        pstmt.setTimestamp(index++, timeList);                                      // 1.时间戳
        pstmt.setTimestamp(index++, occurTimeList);                                 // 2.采集发生时间
        pstmt.setTimestamp(index++, createTimeList);                                // 3.记录时间
        pstmt.setString(index++, channelIdList, BINARY_COLUMN_SIZE);                // 4.通道id
        pstmt.setString(index++, acsSourceList, BINARY_COLUMN_SIZE);                // 5.数据来源
        pstmt.setString(index++, measureTypeList, BINARY_COLUMN_SIZE);              // 6.测量类型
        pstmt.setFloat(index++, usedValList);                                       // 7.耗油量
        pstmt.setString(index++, usedUnitList, BINARY_COLUMN_SIZE);                 // 8.耗油量单位
        pstmt.setFloat(index++, remainValList);                                     // 9.剩余油量
        pstmt.setString(index++, remainUnitList, BINARY_COLUMN_SIZE);               // 10.剩余油量单位
        pstmt.setInt(index++, countList);                                           // 11.记录条数
        pstmt.setBoolean(index++, isNewValList);                                    // 12.是否最新窗口计算值
        // A mismatch throws IllegalArgumentException, which save wraps; it catches a schema column
        // added without a matching setter here.
        Assert.isTrue(index == COL_COUNT, "all columns set value");
        pstmt.columnDataAddBatch();
    }
}
