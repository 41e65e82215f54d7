/*
 * Turns each consumed Kafka record into an IMsg and routes it by business type. The record value
 * is parsed as JSON into a CacheMsgWrap and the wrapped message is taken out. Its tag is then
 * split into BusinessDataEnum values: each VEHICLE_RFID value hands the message to
 * VehicleRfidDataProcService, and other values are only logged. Bad input ends with an error log
 * and a return, not an exception.
 */
package com.valdanix.vehicle.rfid.proc.dispatcher;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.vehicle.rfid.proc.service.VehicleRfidDataProcService;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidDispatcher {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidDispatcher.class);

    @Autowired
    private VehicleRfidDataProcService procService;

    public void handleMessage(ConsumerRecord<String, String> record) {
        handleMessage(record.topic(), record.value());
    }

    private void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg. topic:{} {}", topic, jsonMsg);

        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if (wrap == null) {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }
        IMsg msg = wrap.getMsg();// 设备上报消息
        if (msg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }
        // 其他类型处理
        onReceivedPublishedMsg(msg);
    }

    private void onReceivedPublishedMsg(IMsg iMsg) {
        // Messages without a tag carry no business type and are dropped silently, with no log
        // line.
        Object tag = iMsg.getTag();
        if (tag == null) {
            return;
        }

        // One tag may name several business types, so the same message can be handled once for
        // each matching value in this loop.
        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
        for (BusinessDataEnum e : businessDataEnumSet) {
            switch (e) {
                case VEHICLE_RFID:
                    procService.processRfid(iMsg);
                    break;
                default:
                    LOGGER.warn("no process for business data[{}]", e);
                    break;
            }
        }
    }
}
