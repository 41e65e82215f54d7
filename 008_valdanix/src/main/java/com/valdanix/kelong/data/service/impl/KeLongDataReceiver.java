/*
 * Kafka consumer for KeLong device traffic: it is configured from Spring properties, subscribes to
 * one topic, and passes each record's topic and raw JSON value to KeLongDataService.handleMessage.
 */
package com.valdanix.kelong.data.service.impl;

import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class KeLongDataReceiver extends AbstractKafkaReceiver {
    @Autowired
    private KeLongDataService keLongDataService;

    @Value("${kafka.bootstrap.servers}")
    private String brokers;

    @Value("${kafka.group.id}")
    private String groupId;

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // The single topic name comes from the device-type lookup for "KLONG"; the consumer
        // argument is not used, and subscription goes through the base class helper.
        String[] topics = {KDmsTopics.getTopicByDeviceType("KLONG")};

        subscribeTopics(topics);
    }

    @Override
    protected void config(ReceiverConfig config) {
        // Broker list and consumer group come from the kafka.bootstrap.servers and kafka.group.id
        // properties injected above.
        config.setKafkaServers(this.brokers);
        config.setGroupId(this.groupId);
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        keLongDataService.handleMessage(record.topic(), record.value());
    }


    public int getPhase() {
        return 2;
    }
}
