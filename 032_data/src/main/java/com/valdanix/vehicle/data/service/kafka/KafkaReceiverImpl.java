/*
 * Subscribes a Kafka consumer to one topic per configured device type and forwards each received
 * record's topic and value to the vehicle data service.
 */
package com.valdanix.vehicle.data.service.kafka;

import com.google.common.collect.Sets;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.vehicle.data.service.VehicleDataService;

import java.util.Set;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class KafkaReceiverImpl extends AbstractKafkaReceiver {
    private static Logger log = LoggerFactory.getLogger(KafkaReceiverImpl.class);
    @Autowired
    private VehicleDataService vehicleDataService;

    // Colon-separated list of device types whose topics are subscribed
    @Value("${device.type:}")
    private String type;

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // The property defaults to empty, so an unset value leaves the consumer with no
        // subscription at all.
        if (StringUtils.isEmpty(type)) {
            return;
        }
        // A value such as "a:b" yields two types and so up to two topics.
        String[] types = type.split(":");
        // A set keeps one copy of any topic that several types map to.
        Set<String> topics = Sets.newHashSet();
        for (String t : types) {
            topics.add(KDmsTopics.getTopicByDeviceType(t));
        }
        consumer.subscribe(topics);
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        String topic = record.topic();
        String msg = record.value();
        // Only topic and value are passed on, and the record key is not used.
        vehicleDataService.handleMessage(topic, msg);

    }

}
