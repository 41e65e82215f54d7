/*
 * Builds queue messages from combined location and fuel records. addBatch works per record, taking
 * the device from each record's guid and sending a location message and then a fuel message, each
 * only if the record holds the values it needs. addGpsBatch instead takes the device id from the
 * caller and packs every record's location map into one message. Both paths share getGpsParamMap
 * for the field mapping, and an exception while building or sending stops the batch at that point.
 */
package com.valdanix.vehicle.data.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.data.dto.GpsOilDto;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleGpsOilService {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsOilService.class);

    @Autowired
    private MsgThrower msgThrower;

    public void addBatch(List<GpsOilDto> gpsOilDtoList) {
        for (GpsOilDto gpsOilDto : gpsOilDtoList) {
            // The location message is sent before the fuel one, so a failure building the fuel
            // message still leaves this record's location queued.
            DeviceMsg gpsDeviceMsg = getGpsDeviceMsg(gpsOilDto);
            LOGGER.info("gpsDeviceMsg: {}", gpsDeviceMsg);
            if (gpsDeviceMsg != null) {
                msgThrower.sendToQueue(gpsDeviceMsg);
            }

            DeviceMsg oilDeviceMsg = getOilDeviceMsg(gpsOilDto);
            LOGGER.info("oilDeviceMsg: {}", oilDeviceMsg);
            if (oilDeviceMsg != null) {
                msgThrower.sendToQueue(oilDeviceMsg);
            }
        }
    }

    private DeviceMsg getOilDeviceMsg(GpsOilDto gpsOilDto) {

        // Returns null only when both the remaining and used values are missing; either one alone
        // is enough for a message.
        if (gpsOilDto.getRemainVal() == null && gpsOilDto.getUsedVal() == null) {
            return null;
        }

        // The first five guid characters become the device type and the rest the code, so ABCDE123
        // gives ABCDE and 123; a guid shorter than five characters throws and ends the batch.
        String guid = gpsOilDto.getGuid();
        // 封装上行消息
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
        // 设置设备信息
        String deviceType = guid.substring(0, 5);
        String deviceCode = guid.substring(5);
        deviceMsg.setSourceDevice(deviceType, deviceCode);

        Map<String, Object> paramMap = Maps.newHashMap();
        // subProtocolTime takes the record's location time.
        paramMap.put("subProtocolTime", gpsOilDto.getGpsTime());
        paramMap.put("measureType", gpsOilDto.getMeasureType());
        paramMap.put("remainVal", gpsOilDto.getRemainVal());
        paramMap.put("remainUnit", gpsOilDto.getRemainUnit());
        paramMap.put("usedVal", gpsOilDto.getUsedVal());
        paramMap.put("usedUnit", gpsOilDto.getUsedUnit());
        paramMap.put("count", gpsOilDto.getCount());
        paramMap.put("isNewValue", gpsOilDto.getNewVal());
        // No occur time is set on this message.
        deviceMsg.setTag(BusinessDataEnum.VEHICLE_OIL);
        deviceMsg.setParams(paramMap);
        return deviceMsg;
    }

    private DeviceMsg getGpsDeviceMsg(GpsOilDto gpsOilDto) {

        // Either coordinate missing drops only the location message; the fuel message is built
        // independently.
        if (gpsOilDto.getGpsLatitude() == null || gpsOilDto.getGpsLongitude() == null) {
            return null;
        }

        String guid = gpsOilDto.getGuid();
        // 封装上行消息
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
        // 设置设备信息
        String deviceType = guid.substring(0, 5);
        String deviceCode = guid.substring(5);
        deviceMsg.setSourceDevice(deviceType, deviceCode);

        Map<String, Object> paramMap = Maps.newHashMap();
        Map<String, Object> gpsParamMap = getGpsParamMap(gpsOilDto);
        List<Map<String, Object>> gpsParamMapList = Lists.newArrayList();
        gpsParamMapList.add(gpsParamMap);
        // dataContent is a one-element list, the same shape as the batch form built by the other
        // getGpsDeviceMsg.
        paramMap.put("dataContent", gpsParamMapList);
        // Occur time is the build time; the record's own time goes in gps_datetime.
        deviceMsg.setOccurTime(System.currentTimeMillis());
        deviceMsg.setParams(paramMap);
        deviceMsg.setTag(BusinessDataEnum.VEHICLE_GPS);
        return deviceMsg;
    }

    /**
     * Copies location fields as they are, with no parsing or checks, so missing values go in as
     * null entries.
     */
    private Map<String, Object> getGpsParamMap(GpsOilDto gpsOilDto) {
        Map<String, Object> gpsParamMap = Maps.newHashMap();
        gpsParamMap.put("gps_latitude", gpsOilDto.getGpsLatitude());
        gpsParamMap.put("gps_longitude", gpsOilDto.getGpsLongitude());
        gpsParamMap.put("gps_altitude", gpsOilDto.getGpsAltitude());
        gpsParamMap.put("gps_speed", gpsOilDto.getGpsSpeed());
        // ct_speed carries the same value as gps_speed.
        gpsParamMap.put("ct_speed", gpsOilDto.getGpsSpeed());
        gpsParamMap.put("gps_direction", gpsOilDto.getGpsDirection());
        gpsParamMap.put("gps_datetime", gpsOilDto.getGpsTime());
        gpsParamMap.put("gps_num", gpsOilDto.getGpsCount());
        gpsParamMap.put("ignition", gpsOilDto.getIgnitionStatus());
        gpsParamMap.put("gpsValid", gpsOilDto.getGpsValid());
        gpsParamMap.put("switch0", gpsOilDto.getSwitching0());
        gpsParamMap.put("switch1", gpsOilDto.getSwitching1());
        gpsParamMap.put("switch2", gpsOilDto.getSwitching2());
        gpsParamMap.put("switch3", gpsOilDto.getSwitching3());
        gpsParamMap.put("switch4", gpsOilDto.getSwitching4());
        gpsParamMap.put("switch5", gpsOilDto.getSwitching5());
        gpsParamMap.put("switch6", gpsOilDto.getSwitching6());
        gpsParamMap.put("switch7", gpsOilDto.getSwitching7());
        gpsParamMap.put("mileage", gpsOilDto.getGpsMileage());
        return gpsParamMap;
    }

    public void addGpsBatch(String deviceId, List<GpsOilDto> gpsOilDtoList) {
        // One message covers the whole list; getGpsDeviceMsg never returns null, so a message is
        // always sent, even for an empty list with an empty dataContent.
        DeviceMsg gpsDeviceMsg = getGpsDeviceMsg(deviceId, gpsOilDtoList);
        LOGGER.info("gpsDeviceMsg: {}", gpsDeviceMsg);
        if (gpsDeviceMsg != null) {
            msgThrower.sendToQueue(gpsDeviceMsg);
        }
    }

    /**
     * Unlike the single-record version, records are not checked for coordinates, and the device
     * comes from deviceId rather than from each guid.
     */
    private DeviceMsg getGpsDeviceMsg(String deviceId, List<GpsOilDto> gpsOilDtoList) {

        // 封装上行消息
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
        // 设置设备信息
        String deviceType = deviceId.substring(0, 5);
        String deviceCode = deviceId.substring(5);
        deviceMsg.setSourceDevice(deviceType, deviceCode);

        Map<String, Object> paramMap = Maps.newHashMap();
        List<Map<String, Object>> gpsParamMapList = Lists.newArrayList();
        for (GpsOilDto gpsOilDto : gpsOilDtoList) {

            Map<String, Object> gpsParamMap = getGpsParamMap(gpsOilDto);
            gpsParamMapList.add(gpsParamMap);
        }
        paramMap.put("dataContent", gpsParamMapList);
        deviceMsg.setOccurTime(System.currentTimeMillis());
        deviceMsg.setParams(paramMap);
        deviceMsg.setTag(BusinessDataEnum.VEHICLE_GPS);
        return deviceMsg;
    }

}
