/*
 * Takes RFID records received as JSON on a subscribed topic and forwards each one in two
 * independent ways. handleMessage parses the text into an RfidDataDto, then onReceivedPublishedMsg
 * first sends a MyMsg tagged VEHICLE_RFID, with a flat parameter map, to the Kafka handler. It
 * then sends a BusinessData with the same device type, code and time to the past-data handler.
 * Each step catches and logs its own exceptions, so a failed Kafka hand-off does not stop the
 * past-data step.
 */
package com.valdanix.vehicle.rfid.pub.dispather;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.past.ProcessPastDataHandler;
import com.valdanix.device.data.publish.KafkaPublishHandler;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;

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

    /**
     * 收到订阅的 json 消息
     */
    public void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);

        // fastjson returns null for null or empty text; malformed JSON throws instead, and nothing
        // in this method catches that.
        RfidDataDto data = JSON.parseObject(jsonMsg, RfidDataDto.class);
        if (data == null) {
            LOGGER.error("received msg is not RfidDataDto type");
            return;
        }

        onReceivedPublishedMsg(data);
    }

    /**
     * 收到消息, 发布消息到 kafka, 处理 pastData
     */
    public void onReceivedPublishedMsg(RfidDataDto data) {
        // 发布到kafka
        publish(data.getDeviceType(), data.getDeviceCode(), BusinessDataEnum.VEHICLE_RFID.name(), data);
        // 异步处理历史数据
        processPastData(data.getDeviceType(), data.getDeviceCode(), BusinessDataEnum.VEHICLE_RFID, data.getTime());
    }

    /**
     * publish msg to kafka
     */
    private void publish(String deviceType, String deviceCode, Object tag, RfidDataDto data) {
        // The map reads its values from data directly rather than from the deviceType and
        // deviceCode parameters, which only go into the MyMsg header; the caller passes matching
        // values.
        Map<String, Object> map = Maps.newHashMap();
        map.put("deviceType", data.getDeviceType());
        map.put("deviceId", data.getDeviceCode());
        // The combined key joins type and code, so type "R" and code "17" give "R17", while
        // deviceId keeps the bare code "17".
        map.put("deviceCode", data.getDeviceType() + data.getDeviceCode());
        map.put("acsSource", data.getAcsSource());

        map.put("subDeviceId", data.getSubDeviceId());
        map.put("dataPacketCode", data.getDataPacketCode());
        // The card number travels under the key espId.
        map.put("espId", data.getCardNum());
        map.put("time", data.getTime());

        try {
            // Catching here lets onReceivedPublishedMsg go on to the past-data step even when
            // publishing fails.
            kafkaPublishHandler.asyncHandle(data2PublishedMsg(deviceType, deviceCode, tag, map));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    /**
     * 构造发送mps的msg
     */
    private MyMsg data2PublishedMsg(String deviceType, String deviceCode, Object tag, Map<String, Object> map) {
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(deviceType);
        myMsg.setSourceDeviceId(deviceCode);
        myMsg.setTag(tag);
        myMsg.setParams(map);

        return myMsg;
    }

    /**
     * 异步处理历史数据
     */
    private void processPastData(String deviceType, String deviceCode, BusinessDataEnum dataEnum, Long timestamp) {
        // The try also covers building the BusinessData, so a failure there is logged and never
        // reaches the message handler.
        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            data.setTimestamp(timestamp);

            processPastDataHandler.asyncHandle(data);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
}
