/*
 * Turns a GpsOilDto into up to two device messages, one tagged VEHICLE_GPS and one tagged
 * VEHICLE_OIL, each with a source device taken from the guid. getGpsDeviceMsg wraps the flat map
 * from getGpsParamMap in a one-element list under dataContent. getOilDeviceMsg puts its fields
 * directly into the params. Each builder returns null when its key fields are missing, so callers
 * must check the result.
 */
package com.valdanix.vehicle.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.data.dto.GpsOilDto;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpsOilUtils {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GpsOilUtils.class);

	/**
	 * 获取gps消息
	 */
	public static DeviceMsg getGpsDeviceMsg(GpsOilDto gpsOilDto) {
		// Both coordinates are required; any other null field just becomes a null map entry.
		if(gpsOilDto.getGpsLatitude() == null || gpsOilDto.getGpsLongitude() == null) {
			return null;
		}
		String guid = gpsOilDto.getGuid();
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
		// A guid of "ABCDE12345" gives type "ABCDE" and code "12345". A guid shorter than five
		// characters throws here, outside the try.
		String deviceType = guid.substring(0, 5);
		String deviceCode = guid.substring(5);
		deviceMsg.setSourceDevice(deviceType, deviceCode);
		Map<String, Object> paramMap = Maps.newHashMap();
    	
		Map<String, Object> gpsParamMap = getGpsParamMap(gpsOilDto);
    	
        try {
		    if("BB809".equals(deviceType)) {
		        // "BB809_ABC_X123" splits into [BB809, ABC, X123], so the code changes from
		        // "_ABC_X123" to "ABC" and vehicleNumber becomes "X123".
		        String[] guidSplit = guid.split("_");
                deviceCode = guidSplit[1];
                deviceMsg.setSourceDevice(deviceType, deviceCode);
                paramMap.put("vehicleNumber", guidSplit[2]);
            }
        }catch (Exception e) {
            // Only failures in the BB809 branch are caught. A guid with too few parts is logged,
            // and the message is still built with the source device last set and no vehicleNumber.
            LOGGER.error(e.toString(), e);
        }
    	
    	List<Map<String, Object>> gpsParamMapList = Lists.newArrayList();
    	gpsParamMapList.add(gpsParamMap);
    	paramMap.put("dataContent", gpsParamMapList);
    	
		// Occur time is the build time, not the GPS time, which travels separately as
		// gps_datetime.
		deviceMsg.setOccurTime(System.currentTimeMillis());
        deviceMsg.setParams(paramMap);
        deviceMsg.setTag(BusinessDataEnum.VEHICLE_GPS);
		return deviceMsg;
	}

	/**
	 * Builds a new map on each call. Null getters become null values, which HashMap accepts, so
	 * every key is always present.
	 */
	public static Map<String, Object> getGpsParamMap(GpsOilDto dto) {
		Map<String, Object> gpsParamMap = Maps.newHashMap();
		gpsParamMap.put("lastModifiedBy", dto.getLastModifiedBy());
        gpsParamMap.put("gps_latitude", dto.getGpsLatitude());
        gpsParamMap.put("gps_longitude", dto.getGpsLongitude());
        gpsParamMap.put("gps_altitude", dto.getGpsAltitude());
        gpsParamMap.put("gps_speed", dto.getGpsSpeed());
        //协议中的车速对应gps消息中的速度
		gpsParamMap.put("ct_speed", dto.getSpeed());
        gpsParamMap.put("gps_direction",dto.getGpsDirection());
        gpsParamMap.put("gps_datetime",dto.getGpsTime());
        gpsParamMap.put("gps_num", dto.getGpsCount());
        gpsParamMap.put("ignition", dto.getIgnitionStatus());
        gpsParamMap.put("gpsValid", dto.getGpsValid());
        
        gpsParamMap.put("switch0", dto.getSwitching0());
        gpsParamMap.put("switch1", dto.getSwitching1());
        gpsParamMap.put("switch2", dto.getSwitching2());
        gpsParamMap.put("switch3", dto.getSwitching3());
        gpsParamMap.put("switch4", dto.getSwitching4());
        gpsParamMap.put("switch5", dto.getSwitching5());
        gpsParamMap.put("switch6", dto.getSwitching6());
        gpsParamMap.put("switch7", dto.getSwitching7());

        gpsParamMap.put("analog0",dto.getAnalog0());
        gpsParamMap.put("analog1",dto.getAnalog1());
        gpsParamMap.put("analog2",dto.getAnalog2());
        gpsParamMap.put("analog3",dto.getAnalog3());
		gpsParamMap.put("gps_mileage", dto.getGpsMileage());
		gpsParamMap.put("extendJson", dto.getExtendJson());
		return gpsParamMap;
	}

	/**
	 * 获取油量信息
	 */
	public static DeviceMsg getOilDeviceMsg(GpsOilDto gpsOilDto) {
		if(gpsOilDto.getRemainVal() == null && gpsOilDto.getUsedVal() == null) {
			return null;
		}
        String guid = gpsOilDto.getGuid();
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
		String deviceType = guid.substring(0, 5);
		String deviceCode = guid.substring(5);
		deviceMsg.setSourceDevice(deviceType, deviceCode);
		Map<String, Object> paramMap = Maps.newHashMap();
		// Unlike the GPS message, no occur time is set here; the reading time goes in as
		// subProtocolTime.
		paramMap.put("subProtocolTime", gpsOilDto.getGpsTime());
		paramMap.put("measureType", gpsOilDto.getMeasureType());
		paramMap.put("remainVal", gpsOilDto.getRemainVal());
    	paramMap.put("remainUnit", gpsOilDto.getRemainUnit());
		paramMap.put("usedVal", gpsOilDto.getUsedVal());
    	paramMap.put("usedUnit", gpsOilDto.getUsedUnit());
    	paramMap.put("count", gpsOilDto.getCount());
		paramMap.put("isNewValue", gpsOilDto.getNewVal());

		deviceMsg.setTag(BusinessDataEnum.VEHICLE_OIL);
        deviceMsg.setParams(paramMap);

		return deviceMsg;
	}
    

}
