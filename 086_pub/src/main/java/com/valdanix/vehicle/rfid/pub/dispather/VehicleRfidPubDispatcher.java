/*
 * Turns one vehicle RFID record into two asynchronous outputs: a Kafka message built from the
 * record's fields, and a past-data entry holding the device and timestamp. Records arrive either
 * as JSON text from the Kafka consumer through handleMessage, or as DTOs from
 * RfidDataPublishService through onReceivedPublishedMsg. Both outputs split the device id the same
 * way, taking its first five characters as the device type and the rest as the device code.
 */
package com.valdanix.vehicle.rfid.pub.dispather;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.past.ProcessPastDataHandler;
import com.valdanix.device.data.publish.KafkaPublishHandler;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidPubDispatcher {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidPubDispatcher.class);


    @Autowired
    private ProcessPastDataHandler processPastDataHandler;
    @Autowired
    private KafkaPublishHandler kafkaPublishHandler;

    public void handleMessage(String topic, String jsonMsg){
        LOGGER.info("received published msg. topic:{} {}", topic, jsonMsg);
        // fastjson yields null when the text holds no object; that case is logged and dropped
        // instead of being dispatched.
        VehicleRfidDto data = JSON.parseObject(jsonMsg, VehicleRfidDto.class);
        if (data == null){
            LOGGER.error("received msg is not RfidDataDto type");
            return;
        }
        onReceivedPublishedMsg(data);
    }

    public void onReceivedPublishedMsg(VehicleRfidDto data){
        // Publishing runs first, and its exceptions are caught inside publish, so the past-data
        // step still runs when the Kafka hand-off fails.
        publish(data.getDeviceId(), BusinessDataEnum.VEHICLE_RFID.name(), data);
        processPastData(data.getDeviceId(), BusinessDataEnum.VEHICLE_RFID, data.getTime());
    }

    private void publish(String deviceId, Object tag, VehicleRfidDto data){
        // For an id "ABCDE123" this gives type "ABCDE" and code "123"; an id shorter than five
        // characters throws here, outside the try, so the exception reaches the caller.
        String deviceType = deviceId.substring(0, 5);
        String deviceCode = deviceId.substring(5);

        Map<String, Object> map = Maps.newHashMap();
        map.put("deviceType", deviceType);
        // The "deviceId" key holds only the code, while "deviceCode" joins type and code back into
        // the full id.
        map.put("deviceId", deviceCode);
        map.put("deviceCode", deviceType + deviceCode);
        map.put("acsSource", data.getAcsSource());
        map.put("subDeviceId", data.getSubDeviceId());
        map.put("espId", data.getCardNum());
        map.put("time", data.getTime());
        try {
            kafkaPublishHandler.asyncHandle(data2PublishedMsg(deviceType, deviceCode, tag, map));
        } catch (Exception e) {
            LOGGER.error("publish - exception. deviceCode:{} map:{}", deviceCode, JSON.toJSONString(map), e);
        }
    }

    private MyMsg data2PublishedMsg(String deviceType, String deviceCode, Object tag, Map<String, Object> map){
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(deviceType);
        myMsg.setSourceDeviceId(deviceCode);
        myMsg.setTag(tag);
        myMsg.setParams(map);
        return myMsg;
    }


    private void processPastData(String deviceId, BusinessDataEnum dataEnum, Long timestamp) {
        String deviceType = deviceId.substring(0, 5);
        String deviceCode = deviceId.substring(5);

        BusinessData data = new BusinessData();
        try {
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            data.setTimestamp(timestamp);
            processPastDataHandler.asyncHandle(data);
        } catch (Exception e) {
            LOGGER.error("publish - exception. deviceCode:{} data:{}", deviceCode, JSON.toJSONString(data), e);
        }

    }

}
