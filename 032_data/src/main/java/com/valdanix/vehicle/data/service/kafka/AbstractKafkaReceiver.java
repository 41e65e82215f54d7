/*
 * Base for this module's Kafka receivers. It fills the shared receiver settings with the broker
 * list from kafka.bootstrap.servers and the consumer group from kafka.consumer.group-id.
 */
package com.valdanix.vehicle.data.service.kafka;

import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.springframework.beans.factory.annotation.Value;

/**
 * 从Kafka读取设备消息: kafka.bootstrap.servers, 消费组 kafka.consumer.group-id
 */
public abstract class AbstractKafkaReceiver extends com.valdanix.util.kafka.consumer.AbstractKafkaReceiver {

    @Value("${kafka.bootstrap.servers}")
    private String servers;

    /**
     * If kafka.consumer.group-id is not set, the group falls back to spring.application.name.
     */
    @Value("${kafka.consumer.group-id:${spring.application.name}}")
    private String groupId;

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(servers);
        config.setGroupId(groupId);
    }
}
