/*
 * Stand-in for the maker's data-acquisition (DAS) library: the downlink side of a TCP DAS. It
 * reads the downlink topics (KDmsTopics) of the device types in das.device-types (comma-separated),
 * and writes each message to the device's channel if the device is logged in here
 * (MsgSender.sendToChannel). Each node reads all messages (group das-downlink-<node id>).
 */
package com.valdanix.das.simple.tcp;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.DasConfig;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import java.util.Arrays;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty("das.device-types")
public class DownlinkReceiver extends AbstractKafkaReceiver {

    private static final Logger LOGGER = LoggerFactory.getLogger(DownlinkReceiver.class);

    @Autowired
    private Environment environment;
    @Autowired
    private DasConfig dasConfig;
    @Autowired
    private MsgSender msgSender;

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(environment.getRequiredProperty("kafka.bootstrap.servers"));
        config.setGroupId("das-downlink-" + dasConfig.getDasNodeId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        subscribeTopics(Arrays.stream(environment.getRequiredProperty("das.device-types", String[].class))
                .map(KDmsTopics::getDownlinkTopicByDeviceType).toArray(String[]::new));
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        IMsg msg = JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg();
        if (!msgSender.sendToChannel(msg)) {
            LOGGER.debug("{}{} is not logged in here", msg.getTargetDeviceType(), msg.getTargetDeviceId());
        }
    }
}
