/*
 * Stand-in for the maker's data-acquisition (DAS) library: sends a message down to a device.
 * It is written as CacheMsgWrap JSON to the downlink topic of the target device type; the DAS
 * holding the device's connection reads that topic (DownlinkReceiver) and writes it to the device.
 */
package com.valdanix.das.bean;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.util.kafka.msg.KafkaMsg;
import com.valdanix.util.kafka.producer.SharedProducer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgSender {

    public static final String DOWNLINK_TOPIC_PREFIX = "dms_downlink_";

    @Autowired
    private SharedProducer producer;

    public static String getDownlinkTopic(String deviceType) {
        return DOWNLINK_TOPIC_PREFIX + deviceType;
    }

    public void sendMsg(IMsg msg) {
        String topic = getDownlinkTopic(msg.getTargetDeviceType());
        try {
            producer.get().send(KafkaMsg.buildMsg(topic, msg.getTargetDeviceType() + msg.getTargetDeviceId(),
                    new CacheMsgWrap(msg)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot send message to " + topic, e);
        }
    }
}
