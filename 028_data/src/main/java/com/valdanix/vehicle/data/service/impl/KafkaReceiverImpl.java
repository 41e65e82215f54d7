/*
 * Fills in the hooks of AbstractKafkaReceiver: config supplies the broker list and group id from
 * kafka.* properties, and subscribe supplies the topics. process forwards each record's topic and
 * value to the gps dispatcher.
 */
package com.valdanix.vehicle.data.service.impl;

import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.data.dispatcher.IVehicleGpsDispatcher;
import com.valdanix.vehicle.data.enums.SmartLifecyclePhaseEnum;
import com.valdanix.vehicle.data.service.KafkaReceiver;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 接收DAS的设备消息(kafka), 交给gps分发器处理
 */
@Component
public class KafkaReceiverImpl extends AbstractKafkaReceiver implements KafkaReceiver {

    @Autowired
    private IVehicleGpsDispatcher gpsDispatcher;

    @Value("${kafka.bootstrap.servers}")
    private String brokers;

    @Value("${kafka.group.id}")
    private String groupId;

    /**
     * Spring splits a comma-separated kafka.topics value into this array, so one property can list
     * several topics.
     */
    @Value("${kafka.topics}")
    private String[] topics;

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(brokers);
        config.setGroupId(groupId);
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // The consumer argument is not used; the subscription goes through subscribeTopics with
        // the configured names.
        subscribeTopics(topics);
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        // Only the topic and value are passed on; the record key, partition and offset are not
        // forwarded.
        gpsDispatcher.process(record.topic(), record.value());
    }

    @Override
    public int getPhase() {
        // The phase is the position of this constant in SmartLifecyclePhaseEnum. Reordering that
        // enum changes when this receiver starts and stops relative to other lifecycle beans.
        return SmartLifecyclePhaseEnum.KafkaReceiverImpl.ordinal();
    }
}
