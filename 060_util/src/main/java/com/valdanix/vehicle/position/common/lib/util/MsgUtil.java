/*
 * Turns a position message into RawDataDto records. msg2Data first builds a device id, then
 * getDataList converts each non-empty map in the message's "dataContent" list through getFromMap,
 * and each record gets the message's occur time. The typed getters read one key each. They return
 * false or zero when the key is absent, and otherwise parse the value's string form.
 */
package com.valdanix.vehicle.position.common.lib.util;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 车辆位置Msg数据解析
 *
 */
public class MsgUtil {

	/**
	 * Receives the warning for a missing vehicle number and the errors raised while converting
	 * records.
	 */
	private static Logger LOG = LoggerFactory.getLogger(MsgUtil.class);

	private static final String GUID_SEPARATOR = "_";
	
	private static final String EXTEND_JSON = "extendJson";

	
	/**
	 * Returns null when no device id can be built, and otherwise a list that may be empty. The
	 * cast assumes dataContent holds a list of string-keyed maps.
	 */
	public static List<RawDataDto> msg2Data(IMsg msg){
		List<Map<String, Object>> paramMapList = (List<Map<String, Object>>) msg.get("dataContent");
		String positionDeviceId ;
		// BB809 sources get an underscore-joined id that includes the vehicle number. Other
		// sources concatenate type and id with no separator, so type "GT" with id "7" gives "GT7".
		if(msg.getSourceDeviceType().equals("BB809")){
		    positionDeviceId = getPositionDeviceIdFor809(msg);
		}else{
		    positionDeviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
		}
		// A blank id, as from a BB809 message with no vehicle number, means no records are
		// produced at all.
		if(StringUtils.isBlank(positionDeviceId)){
			return null;
		}
		
		return getDataList(positionDeviceId, msg.getOccurTime(), paramMapList);
	}
	
	/**
	 * paramMapList 转为 List<RawDataDto>
	 *
	 */
	private static List<RawDataDto> getDataList(String guid, long occurTime, List<Map<String, Object>> paramMapList) {
		List<RawDataDto> list = Lists.newArrayList();
		// Any exception ends the loop, such as a null dataContent list or a value that fails to
		// parse. It is logged, and the returned list holds only the records built before the
		// failure.
		try {
			for (Map<String, Object> paramMap : paramMapList) {
				// Null or empty maps are skipped rather than turned into records made entirely of
				// defaults.
				if(MapUtils.isEmpty(paramMap)){
					continue;
				}
				
				RawDataDto dto = getFromMap(guid, paramMap);
				dto.setOccurTime(occurTime);
				list.add(dto);
			}
		} catch (Exception e) {
			LOG.error("getDataList - exception:{}",e.getMessage(),e);
		}
		return list;
	}

	/**
	 * 从Map里面取属性
	 *
	 */
	private static RawDataDto getFromMap(String guid, Map<String, Object> paramMap) {
		// Keys missing from the map leave defaults in the record: false for flags, 0 for numbers
		// and null for strings.
		RawDataDto dto = new RawDataDto();
		dto.setLastModifiedBy(getString(paramMap, "lastModifiedBy"));
		
		dto.setGuid(guid);
		dto.setGpsTime(getLong(paramMap,"gps_datetime"));
		dto.setGpsValid(getBoolean(paramMap, "gpsValid"));
		dto.setVehicleMileage(getFloat(paramMap,"mileage"));
		dto.setSpeed(getFloat(paramMap,"ct_speed"));

		dto.setGpsCount(getInt(paramMap,"gps_num"));
		dto.setGpsLatitude(getDouble(paramMap,"gps_latitude"));
		dto.setGpsLongitude(getDouble(paramMap,"gps_longitude"));
		dto.setGpsAltitude(getFloat(paramMap,"gps_altitude"));
		dto.setGpsSpeed(getFloat(paramMap,"gps_speed"));
		dto.setGpsDirection(getFloat(paramMap,"gps_direction"));
		dto.setGpsMileage(getFloat(paramMap, "gps_mileage"));

		dto.setIgnitionStatus(getBoolean(paramMap, "ignition"));
		dto.setFireStatus(getBoolean(paramMap, "fire"));
		
		dto.setTerminalState(getLong(paramMap,"gps_status"));
		dto.setAlarmState(getLong(paramMap,"gps_alarm"));
		
		dto.setAnalog0(getInt(paramMap,"analog0"));
		dto.setAnalog1(getInt(paramMap,"analog1"));
		dto.setAnalog2(getInt(paramMap,"analog2"));
		dto.setAnalog3(getInt(paramMap,"analog3"));
		
		dto.setExtendJson(getString(paramMap,EXTEND_JSON));
		
		// Post-increment makes the fifteen calls read switch0 through switch14 in order. Inserting
		// or reordering one of these lines shifts the key used by every line after it.
		int switchIndex=0;
		dto.setSwitching0(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching1(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching2(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching3(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching4(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching5(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching6(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching7(getBoolean(paramMap, "switch"+switchIndex++));

		dto.setSwitching8(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching9(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching10(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching11(getBoolean(paramMap, "switch"+switchIndex++));
		
		dto.setSwitching12(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching13(getBoolean(paramMap, "switch"+switchIndex++));
		dto.setSwitching14(getBoolean(paramMap, "switch"+switchIndex++));
		return dto;
	}
	
	private static String getString(Map<String, Object> paramMap, String paramName){
		Object value = paramMap.get(paramName);
		return value==null?null:value.toString();
	}
	
	/**
	 * parseBoolean yields true only for the text "true" in any letter case. Values such as "1" or
	 * "yes" give false, as does a missing key.
	 */
	private static Boolean getBoolean(Map<String, Object> paramMap, String paramName){
		boolean valBool=false;		
		Object value = paramMap.get(paramName);
		if(value==null){
			valBool=false;
		}else{			
			valBool=Boolean.parseBoolean(value.toString());
		}
		return valBool;
	}
	
	/**
	 * These numeric getters throw NumberFormatException on text they cannot parse, such as "12.5"
	 * for an int key, and that aborts the loop in getDataList.
	 */
	private static int getInt(Map<String, Object> paramMap, String paramName){
		Object value = paramMap.get(paramName);
		return value==null?0:Integer.parseInt(value.toString());
	}
	
	private static long getLong(Map<String, Object> paramMap, String paramName){
		Object value = paramMap.get(paramName);
		return value==null?0:Long.parseLong(value.toString());
	}
	
	private static float getFloat(Map<String, Object> paramMap, String paramName){
		Object value = paramMap.get(paramName);
		return value==null?0f:Float.parseFloat(value.toString());
	}
	
	private static double getDouble(Map<String, Object> paramMap, String paramName){
		Object value = paramMap.get(paramName);
		return value==null?0:Double.parseDouble(value.toString());
	}
	/**
	 * 构建GUID
	 */
	private static String getPositionDeviceIdFor809(IMsg msg) {
		// The cast assumes the vehicleNumber parameter, when present, is a String.
		String vehicleNo = (String) msg.getParams().get("vehicleNumber");
		if(StringUtils.isBlank(vehicleNo)){
			LOG.warn("getPositionDeviceIdFor809 - vehicleNumber is blank. {}", msg);
			return null;
		}
		// For example, type "BB809", id "123" and vehicle "ABC" yield "BB809_123_ABC".
		return Joiner.on(GUID_SEPARATOR).join(msg.getSourceDeviceType(), msg.getSourceDeviceId(), vehicleNo);
	}

	
	
}
