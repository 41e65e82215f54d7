/*
 * Writes batches of raw position records into a TDengine super table, which it creates when the
 * repository is built. save keeps only the records returned by the time-validity check and groups
 * them by guid. For each group it binds every column as a whole list of values on one prepared
 * statement, using a sub-table named from the device id with the device id as tag. All groups are
 * queued on the same statement and sent by one columnDataExecuteBatch call on one connection. Any
 * failure, at startup or during save, is logged and rethrown as IllegalStateException.
 */
package com.valdanix.vehicle.position.tdengine.dao;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.taosdata.jdbc.TSDBPreparedStatement;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.tdengine.config.TdengineSaveProperties;
import com.valdanix.vehicle.position.tdengine.util.TdengineUtils;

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

	/**
	 * The read repository uses the same name in its own separate constant; changing only one of
	 * them would send reads and writes to different super tables.
	 */
	private static final String STABLE = "raw_data";


	private final TdengineConnService connService;
	private final TdengineSaveProperties saveProperties;



	/**
	 * This column order fixes the order of the VALUES placeholders and of the setters in
	 * columnAddByDevice. There are 36 data columns and one deviceId tag. IF NOT EXISTS lets the
	 * statement run on every start without error.
	 */
	private static final String CREATE_STABLE = "CREATE STABLE IF NOT EXISTS " + STABLE
			+ "(gpsTime TIMESTAMP, occurTime TIMESTAMP, createTime TIMESTAMP, gpsValid BOOL, gpsCount INT, "
			+ "gpsLatitude DOUBLE, gpsLongitude DOUBLE, gpsAltitude FLOAT, gpsSpeed FLOAT, gpsDirection FLOAT, gpsMileage FLOAT, "
			+ "speed FLOAT, vehicleMileage FLOAT, terminalState BIGINT, alarmState BIGINT, "
			+ "ignitionStatus BOOL, fireStatus BOOL, switching0 BOOL, switching1 BOOL, switching2 BOOL, switching3 BOOL, switching4 BOOL, "
			+ "switching5 BOOL, switching6 BOOL, switching7 BOOL, switching8 BOOL, switching9 BOOL, switching10 BOOL, switching11 BOOL, switching12 BOOL, "
			+ "switching13 BOOL, switching14 BOOL, analog0 INT, analog1 INT, analog2 INT, analog3 INT ) TAGS(deviceId VARCHAR(64))";

	/**
	 * The first placeholder is the sub-table name and the second is the deviceId tag value. USING
	 * with TAGS lets TDengine create a missing sub-table on first insert.
	 */
	private static final String INSERT = "INSERT INTO ? USING " + STABLE + " TAGS(?) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	//TIMESTAMP, TIMESTAMP, TIMESTAMP, BOOL, INT, DOUBLE, DOUBLE, FLOAT, FLOAT, FLOAT, FLOAT, FLOAT, FLOAT, BIGINT,BIGINT, BOOL, BOOL, BOOL, BOOL, BOOL, BOOL, BOOL, BOOL, BOOL, BOOL, BOOL, BOOL, BOOL,BOOL, BOOL, BOOL, BOOL, INT, INT, INT, INT VARCHAR(64)
	private static final int COL_COUNT = 36;

	public TdengineSaveRepository(TdengineConnService connService, TdengineSaveProperties saveProperties) {
		this.connService = connService;
		this.saveProperties = saveProperties;
		// The super table is created inside the constructor, so the bean cannot be built while the
		// database is unreachable.
		this.init();
	}

	private void init(){
		long currTime = System.currentTimeMillis();
		try (Connection conn = this.connService.get();
			 Statement statement = conn.createStatement();
		) {
			// Uses a plain Statement because this DDL takes no parameters.
			statement.execute(CREATE_STABLE);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			// The wrapped exception aborts bean creation and so stops context startup.
			throw new IllegalStateException("failed to create super table " + STABLE, e);
		}

		LOGGER.info(">>>>> init - super table created if not exist. tdengine cost:{}"
				, System.currentTimeMillis() - currTime);
	}


	public void save(List<RawDataDto> dtoList) {
		// The list is replaced by what getListOfValidTime returns for the keep-minutes setting and
		// each record's gpsTime. A null or empty result returns before any connection is opened.
		dtoList = TdengineUtils.getListOfValidTime(this.saveProperties.getDbKeepMinutes(), dtoList, RawDataDto::getGpsTime);
		if(CollectionUtils.isEmpty(dtoList)){
			return;
		}
		// Grouping is done before borrowing a connection, so the pool connection is held only
		// while binding and executing.
		Map<String,List<RawDataDto>> map = groupByDeviceId(dtoList);
		try (Connection conn = this.connService.get();
			 TSDBPreparedStatement pstmt = conn.prepareStatement(INSERT).unwrap(TSDBPreparedStatement.class);
		) {
			for(Map.Entry<String,List<RawDataDto>> entry : map.entrySet()){
				// This timing covers only binding one device's rows; the network write happens
				// afterwards, in the single execute.
				long currTime = System.currentTimeMillis();
				columnAddByDevice(pstmt, entry.getKey(), entry.getValue());
				LOGGER.info("save - tdengine cost:{} device:{} records:{}",
						System.currentTimeMillis() - currTime,
						entry.getKey(),
						entry.getValue().size());
			}

			// Sends the rows of every device group queued above in one call.
			pstmt.columnDataExecuteBatch();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			// Binding, execute and assertion failures all leave here as IllegalStateException with
			// the cause attached.
			throw new IllegalStateException("save raw data to tdengine failed", e);
		}
	}


	/**
	 * Groups by guid, keeping input order within each group. For guids A, B, A the result is {A:
	 * [first, third], B: [second]}. HashMap leaves the order of the groups unspecified.
	 */
	private Map<String,List<RawDataDto>> groupByDeviceId(List<RawDataDto> dtoList){
		Map<String,List<RawDataDto>> map = Maps.newHashMap();
		for(RawDataDto dto : dtoList){
			if(!map.containsKey(dto.getGuid())){
				map.put(dto.getGuid(),Lists.newLinkedList());
			}
			map.get(dto.getGuid()).add(dto);
		}
		return map;
	}


	/**
	 * Turns rows into one list per column, so element i of every list belongs to the same record
	 * and all lists match dtoList in length. It then binds each list to its zero-based parameter
	 * index and queues the rows as one batch for this device.
	 */
	private void columnAddByDevice(TSDBPreparedStatement pstmt,String deviceId,List<RawDataDto> dtoList) throws SQLException {
		ArrayList<Long> gpsTimeList = new ArrayList<>();
		ArrayList<Long> occurTimeList = new ArrayList<>();
		ArrayList<Long> createTimeList = new ArrayList<>();
		ArrayList<Boolean> gpsValidList = new ArrayList<>();
		ArrayList<Integer> gpsCountList = new ArrayList<>();
		ArrayList<Double> gpsLatitudeList = new ArrayList<>();
		ArrayList<Double> gpsLongitudeList = new ArrayList<>();
		ArrayList<Float> gpsAltitudeList = new ArrayList<>();
		ArrayList<Float> gpsSpeedList  = new ArrayList<>();
		ArrayList<Float> gpsDirectionList = new ArrayList<>();
		ArrayList<Float> gpsMileageList = new ArrayList<>();
		ArrayList<Float> speedList = new ArrayList<>();
		ArrayList<Float> vehicleMileageList = new ArrayList<>();
		ArrayList<Long> terminalStateList = new ArrayList<>();
		ArrayList<Long> alarmStateList = new ArrayList<>();
		ArrayList<Boolean> ignitionStatusList = new ArrayList<>();
		ArrayList<Boolean> fireStatusList = new ArrayList<>();
		ArrayList<Boolean> switching0List = new ArrayList<>();
		ArrayList<Boolean> switching1List = new ArrayList<>();
		ArrayList<Boolean> switching2List = new ArrayList<>();
		ArrayList<Boolean> switching3List = new ArrayList<>();
		ArrayList<Boolean> switching4List = new ArrayList<>();
		ArrayList<Boolean> switching5List = new ArrayList<>();
		ArrayList<Boolean> switching6List = new ArrayList<>();
		ArrayList<Boolean> switching7List = new ArrayList<>();
		ArrayList<Boolean> switching8List = new ArrayList<>();
		ArrayList<Boolean> switching9List = new ArrayList<>();
		ArrayList<Boolean> switching10List = new ArrayList<>();
		ArrayList<Boolean> switching11List = new ArrayList<>();
		ArrayList<Boolean> switching12List = new ArrayList<>();
		ArrayList<Boolean> switching13List = new ArrayList<>();
		ArrayList<Boolean> switching14List = new ArrayList<>();
		ArrayList<Integer> analog0List = new ArrayList<>();
		ArrayList<Integer> analog1List = new ArrayList<>();
		ArrayList<Integer> analog2List = new ArrayList<>();
		ArrayList<Integer> analog3List = new ArrayList<>();
		// Getter results are added as they come, null included, which keeps the lists aligned row
		// by row.
		for(RawDataDto dto : dtoList){
			gpsTimeList.add(dto.getGpsTime());
			occurTimeList.add(dto.getOccurTime());
			createTimeList.add((dto.getCreateTime()));
			gpsValidList.add(dto.getGpsValid());
			gpsCountList.add(dto.getGpsCount());
			gpsLatitudeList.add(dto.getGpsLatitude());
			gpsLongitudeList.add(dto.getGpsLongitude());
			gpsAltitudeList.add(dto.getGpsAltitude());
			gpsSpeedList.add(dto.getGpsSpeed());
			gpsDirectionList.add(dto.getGpsDirection());
			gpsMileageList.add(dto.getGpsMileage());
			speedList.add(dto.getSpeed());
			vehicleMileageList.add(dto.getVehicleMileage());
			terminalStateList.add(dto.getTerminalState());
			alarmStateList.add(dto.getAlarmState());
			ignitionStatusList.add(dto.getIgnitionStatus());
			fireStatusList.add(dto.getFireStatus());
			switching0List.add(dto.getSwitching0());
			switching1List.add(dto.getSwitching1());
			switching2List.add(dto.getSwitching2());
			switching3List.add(dto.getSwitching3());
			switching4List.add(dto.getSwitching4());
			switching5List.add(dto.getSwitching5());
			switching6List.add(dto.getSwitching6());
			switching7List.add(dto.getSwitching7());
			switching8List.add(dto.getSwitching8());
			switching9List.add(dto.getSwitching9());
			switching10List.add(dto.getSwitching10());
			switching11List.add(dto.getSwitching11());
			switching12List.add(dto.getSwitching12());
			switching13List.add(dto.getSwitching13());
			switching14List.add(dto.getSwitching14());
			analog0List.add(dto.getAnalog0());
			analog1List.add(dto.getAnalog1());
			analog2List.add(dto.getAnalog2());
			analog3List.add(dto.getAnalog3());

		}

		// TdengineUtils derives the sub-table name from the device id, and the raw device id
		// becomes tag 0, the only tag in the super table.
		String tableName = TdengineUtils.getTableName(deviceId);
		pstmt.setTableName(tableName);
		pstmt.setTagString(0, deviceId);

		// Indexes start at 0 and follow the CREATE_STABLE column order. Each setter advances the
		// index, so it ends at 36 when every column is bound.
		int index = 0;
		pstmt.setTimestamp(index++, gpsTimeList);
		pstmt.setTimestamp(index++, occurTimeList);
		pstmt.setTimestamp(index++, createTimeList);
		pstmt.setBoolean(index++, gpsValidList);
		pstmt.setInt(index++, gpsCountList);
		pstmt.setDouble(index++, gpsLatitudeList);
		pstmt.setDouble(index++, gpsLongitudeList);
		pstmt.setFloat(index++, gpsAltitudeList);
		pstmt.setFloat(index++, gpsSpeedList);
		pstmt.setFloat(index++, gpsDirectionList);
		pstmt.setFloat(index++, gpsMileageList);
		pstmt.setFloat(index++, speedList);
		pstmt.setFloat(index++, vehicleMileageList);
		pstmt.setLong(index++, terminalStateList);
		pstmt.setLong(index++, alarmStateList);
		pstmt.setBoolean(index++, ignitionStatusList);
		pstmt.setBoolean(index++, fireStatusList);
		pstmt.setBoolean(index++, switching0List);
		pstmt.setBoolean(index++, switching1List);
		pstmt.setBoolean(index++, switching2List);
		pstmt.setBoolean(index++, switching3List);
		pstmt.setBoolean(index++, switching4List);
		pstmt.setBoolean(index++, switching5List);
		pstmt.setBoolean(index++, switching6List);
		pstmt.setBoolean(index++, switching7List);
		pstmt.setBoolean(index++, switching8List);
		pstmt.setBoolean(index++, switching9List);
		pstmt.setBoolean(index++, switching10List);
		pstmt.setBoolean(index++, switching11List);
		pstmt.setBoolean(index++, switching12List);
		pstmt.setBoolean(index++, switching13List);
		pstmt.setBoolean(index++, switching14List);
		pstmt.setInt(index++, analog0List);
		pstmt.setInt(index++, analog1List);
		pstmt.setInt(index++, analog2List);
		pstmt.setInt(index++, analog3List);
		// On a mismatch Assert throws IllegalArgumentException before the batch is queued; save
		// catches it and rethrows it.
		Assert.isTrue(index == COL_COUNT,"all columns set value");
		// Only queues this device's rows on the shared statement; save executes the batch after
		// every group is added.
		pstmt.columnDataAddBatch();
	}

}
