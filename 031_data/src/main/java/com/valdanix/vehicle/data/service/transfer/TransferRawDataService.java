/*
 * Copies vehicle telemetry rows from every MySQL table whose name begins with TABLE_PREFIX into
 * RawData objects and passes them on, one page at a time, through the producer and consumer hooks
 * of AbsTransferService. procudeFunc is the producing side. It lists the matching tables through
 * INFORMATION_SCHEMA, and for each table it counts the rows and then reads them in LIMIT offset
 * pages, mapping each column alias onto a RawData property. onConsume is the consuming side and
 * writes each list it receives through RawDataService.save. getCcsKey returns this transfer's own
 * key to the base class.
 */
package com.valdanix.vehicle.data.service.transfer;

import com.valdanix.vehicle.data.model.RawData;
import com.valdanix.vehicle.data.service.impl.RawDataService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class TransferRawDataService extends AbsTransferService<RawData> {
    /**
     * Used in a LIKE pattern, so any table whose name starts with this text is selected. In LIKE
     * each underscore matches any single character, so the match is wider than a literal prefix.
     */
    public static final String TABLE_PREFIX = "vehicle_data_";

    private final static SimpleDateFormat sdf_table = new SimpleDateFormat("yyyyMMdd");

    /**
     * All native queries in this class run on the connection of the mySqlPersistenceUnit
     * persistence unit.
     */
    @PersistenceContext(unitName = "mySqlPersistenceUnit")
    private EntityManager entityManager;

    @Autowired
    RawDataService rawDataService;

    /**
     * Each of the three transfer services returns a different key here: raw, rfid and weight.
     */
    @Override
    protected String getCcsKey() {
        return "vehicle.transfer.raw.isFinished";
    }

    /**
     * Production for this type spans many tables, so the work is delegated to getFromMysql.
     */
    @Override
    protected void procudeFunc() throws Exception {
        getFromMysql();
    }

    /**
     * Saves each list as received, with no filtering or conversion.
     */
    @Override
    protected void onConsume(List<RawData> list) throws Exception {
        rawDataService.save(list);
    }

    /**
     * Tables are processed one at a time in the name order returned by getTables. A null or empty
     * list does nothing.
     */
    void getFromMysql() throws Exception {
        List<String> tables = getTables();

        if (tables != null && tables.size() > 0) {

            for (String tableName : tables) {
                try {
                    getDayData(tableName);
                }
                catch (Exception e) {
                    // A failing table is logged with its name and the exception message, and the
                    // loop moves on to the next table. Pages already passed to onProcude before
                    // the failure are not taken back.
                    LOG.error(String.format("查询迁移数据出错。表名:%s\n%s", tableName, e.getMessage()));
                }

            }


        }
    }


    /**
     * The doubled percent sign is a format escape, so the pattern becomes 'vehicle_data_%' and the
     * names come back sorted alphabetically.
     */
    private List<String> getTables() throws ParseException {
        String sql = String.format("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES where TABLE_NAME like '%s%%' order by TABLE_NAME", TABLE_PREFIX);

        // A one-column native query returns the column values themselves, so this list holds the
        // table names directly.
        List<String> tableNames = entityManager.createNativeQuery(sql).getResultList();


        return tableNames;
    }

    /**
     * Reads one table in pages. The row count is fixed at the start, so rows inserted during the
     * copy may not be read.
     */
    private void getDayData(String tableName) throws Exception {


        String sql = String.format("select count(*) from %s", tableName);
        Query query = entityManager.createNativeQuery(sql);

        // The count is converted through toString so parsing works with whatever numeric type the
        // driver returns for count(*).
        int size = Integer.parseInt(query.getResultList().get(0).toString());


        // times are converted to epoch milliseconds, shifted back by 8 hours (28800000 ms)
        StringBuilder sbSqlFormat = new StringBuilder("select ");

        // Each alias must equal a RawData property name and also appear in the addScalar chain
        // below. In unix_timestamp(x) * 1000 - 28800000, unix_timestamp reads x in the session
        // time zone. For example, 1970-01-02 00:00:00 in a UTC session gives 86400 * 1000 -
        // 28800000 = 57600000. The three %s markers are, in order, the table name, the row offset
        // and the page size.
        sbSqlFormat.append(" guid as guid,").
                append(" unix_timestamp(occur_time) * 1000 - 28800000 as occurTime,").
                append(" unix_timestamp(gps_time) * 1000 - 28800000 as gpsTime,").
                append(" gps_valid as gpsValid,").
                append(" gps_count as gpsCount,").
                append(" gps_latitude as gpsLatitude,").
                append(" gps_longitude as gpsLongitude,").
                append(" gps_altitude as gpsAltitude,").
                append(" gps_speed as gpsSpeed,").
                append(" gps_direction as gpsDirection,").
                append(" gps_mileage as gpsMileage,").
                append(" speed as speed,").
                append(" vehicle_mileage as vehicleMileage,").
                append(" switching0 as switching0,").
                append(" switching1 as switching1,").
                append(" switching2 as switching2,").
                append(" switching3 as switching3,").
                append(" analog0 as analog0,").
                append(" analog1 as analog1,").
                append(" analog2 as analog2,").
                append(" analog3 as analog3,").
                append(" rs232_status1 as rs232Statu1,").
                append(" rs232_status2 as rs232Statu2,").
                append(" rs232_status3 as rs232Statu3,").
                append(" rs232_status4 as rs232Statu4,").
                append(" rs232_status5 as rs232Statu5,").
                append(" rs232_status6 as rs232Statu6,").
                append(" ignition_status as ignitionStatus,").
                append(" fire_status as fireStatus,").
                append(" gps_status as gpsStatus,").
                append(" sd_status as sdStatus,").
                append(" gps_alarm_done as isGpsAlarm,").
                append(" work_alarm_done as isWorkAlarm,").
                append(" vehicle_id as vehicleId,").
                append(" device_num as deviceNum,").
                append(" is_gps_deviation as isGpsDeviation,").
                append(" gps_deviation_longitude as gpsDeviationLongitude,").
                append(" gps_deviation_latitude as gpsDeviationLatitude,").
                append(" address as address,").
                append(" road0 as road0,").
                append(" road1 as road1,").
                append(" road2 as road2,").
                append(" road3 as road3,").
                append(" is_work as isWork,").
                append(" oil_level as oilLevel,").
                append(" oil_get_type as oilGetType,").
                append(" oil_level_unit as oilLevelUnit,").
                append(" kitchen_alarm_done as isKitchenAlarm,").
                append(" is_filter as isFilter,").
                append(" oil_new_value as isOilNewValue,").
                append(" oil_calc_count as oilCalcCount,").
                append(" oil_temperature as oilTemperature,").
                append(" oil_temp_unit as oilTempUnit,").
                append(" oil_temp_value as oilTempValue ").

                append(" from %s ").
                append(" order by gps_time, guid, occur_time LIMIT %s,%s");

        // index is the LIMIT offset and grows by the rows actually returned. With size 2500 and a
        // page size of 1000, reads start at 0, 1000 and 2000, and the last page of 500 brings
        // index to 2500, which ends the loop.
        int index = 0;
        while (index < size) {
            // Page size comes from the base class's getPageSize and is formatted straight into the
            // LIMIT clause.
            sql = String.format(sbSqlFormat.toString(), tableName, index, getPageSize());

            // A new query is built for each page. Once scalars are declared through the Hibernate
            // SQLQuery, only the declared aliases are returned, converted to the given types,
            // before aliasToBean sets them on RawData. A column added to the select therefore also
            // needs an addScalar entry.
            query = entityManager.createNativeQuery(sql);

            ((SQLQuery) query.unwrap(SQLQuery.class))
                    .addScalar("guid", StandardBasicTypes.STRING)
                    .addScalar("occurTime", StandardBasicTypes.LONG)
                    .addScalar("gpsValid", StandardBasicTypes.BOOLEAN)
                    .addScalar("gpsCount", StandardBasicTypes.INTEGER)
                    .addScalar("gpsLatitude", StandardBasicTypes.DOUBLE)
                    .addScalar("gpsLongitude", StandardBasicTypes.DOUBLE)
                    .addScalar("gpsAltitude", StandardBasicTypes.FLOAT)
                    .addScalar("gpsSpeed", StandardBasicTypes.FLOAT)
                    .addScalar("gpsDirection", StandardBasicTypes.FLOAT)
                    .addScalar("gpsMileage", StandardBasicTypes.FLOAT)
                    .addScalar("speed", StandardBasicTypes.FLOAT)
                    .addScalar("vehicleMileage", StandardBasicTypes.FLOAT)
                    .addScalar("switching0", StandardBasicTypes.BOOLEAN)
                    .addScalar("switching1", StandardBasicTypes.BOOLEAN)
                    .addScalar("switching2", StandardBasicTypes.BOOLEAN)
                    .addScalar("switching3", StandardBasicTypes.BOOLEAN)
                    .addScalar("analog0", StandardBasicTypes.INTEGER)
                    .addScalar("analog1", StandardBasicTypes.INTEGER)
                    .addScalar("analog2", StandardBasicTypes.INTEGER)
                    .addScalar("analog3", StandardBasicTypes.INTEGER)
                    .addScalar("rs232Statu1", StandardBasicTypes.BOOLEAN)
                    .addScalar("rs232Statu2", StandardBasicTypes.BOOLEAN)
                    .addScalar("rs232Statu3", StandardBasicTypes.BOOLEAN)
                    .addScalar("rs232Statu4", StandardBasicTypes.BOOLEAN)
                    .addScalar("rs232Statu5", StandardBasicTypes.BOOLEAN)
                    .addScalar("rs232Statu6", StandardBasicTypes.BOOLEAN)
                    .addScalar("ignitionStatus", StandardBasicTypes.BOOLEAN)
                    .addScalar("fireStatus", StandardBasicTypes.BOOLEAN)
                    .addScalar("gpsStatus", StandardBasicTypes.BOOLEAN)
                    .addScalar("sdStatus", StandardBasicTypes.BOOLEAN)
                    .addScalar("isGpsAlarm", StandardBasicTypes.BOOLEAN)
                    .addScalar("isWorkAlarm", StandardBasicTypes.BOOLEAN)
                    .addScalar("vehicleId", StandardBasicTypes.STRING)
                    .addScalar("deviceNum", StandardBasicTypes.STRING)
                    .addScalar("isGpsDeviation", StandardBasicTypes.BOOLEAN)
                    .addScalar("gpsDeviationLongitude", StandardBasicTypes.DOUBLE)
                    .addScalar("gpsDeviationLatitude", StandardBasicTypes.DOUBLE)
                    .addScalar("address", StandardBasicTypes.STRING)
                    .addScalar("road0", StandardBasicTypes.STRING)
                    .addScalar("road1", StandardBasicTypes.STRING)
                    .addScalar("road2", StandardBasicTypes.STRING)
                    .addScalar("road3", StandardBasicTypes.STRING)
                    .addScalar("isWork", StandardBasicTypes.BOOLEAN)
                    .addScalar("oilLevel", StandardBasicTypes.FLOAT)
                    .addScalar("oilGetType", StandardBasicTypes.INTEGER)
                    .addScalar("oilLevelUnit", StandardBasicTypes.STRING)
                    .addScalar("isKitchenAlarm", StandardBasicTypes.BOOLEAN)
                    .addScalar("isFilter", StandardBasicTypes.BOOLEAN)
                    .addScalar("isOilNewValue", StandardBasicTypes.BOOLEAN)
                    .addScalar("oilCalcCount", StandardBasicTypes.INTEGER)
                    .addScalar("oilTemperature", StandardBasicTypes.FLOAT)
                    .addScalar("oilTempUnit", StandardBasicTypes.STRING)
                    .addScalar("oilTempValue", StandardBasicTypes.FLOAT)
                    .addScalar("gpsTime", StandardBasicTypes.LONG)
                    .setResultTransformer(Transformers.aliasToBean(RawData.class));

            List<RawData> rows = query.getResultList();

            // An empty page ends the loop even when index is still below the count, for example if
            // rows were deleted during the copy, so the loop cannot spin forever.
            if (!CollectionUtils.isEmpty(rows)) {
                LOG.info("read table:{} , index:{} , size:{}", tableName, index, rows.size());

                // The page goes to the base class's onProcude before the offset advances.
                onProcude(rows);
                index += rows.size();
            }
            else {
                break;
            }
            // A 5 ms pause separates page reads of the same table.
            Thread.sleep(5);
        }

        // count is inherited from the base class and is logged after each table.
        LOG.info("procude count:{}", count);
    }
}
