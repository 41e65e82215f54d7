/*
 * Feeds Kafka records into VehicleAlarmService. The base receiver gets the broker list and
 * consumer group from application properties and subscribes to the topics listed in SubConfig.
 * Each record's topic and string value are passed unchanged to handleMessage.
 */
package com.valdanix.vehicle.alarm.data.service;

import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.alarm.data.cfg.SubConfig;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * kafka消息监听
 */
@Component
public class VehicleAlarmReciver extends AbstractKafkaReceiver {

    @Autowired
    private VehicleAlarmService vehicleAlarmService;

    @Value("${kafka.bootstrap.servers}")
    private String brokers;

    @Value("${kafka.group.id}")
    private String groupId;

    @Autowired
    private SubConfig subConfig;

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // The consumer argument is not used here; the subscription goes through the base class
        // helper with every topic from SubConfig.
        super.subscribeTopics(subConfig.getTopics().toArray(new String[]{}));
    }

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(brokers);
        config.setGroupId(groupId);
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        String topic = record.topic();
        String value = record.value();
        vehicleAlarmService.handleMessage(topic, value);
    }
}
