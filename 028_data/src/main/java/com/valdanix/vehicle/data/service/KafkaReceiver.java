/*
 * Declares a callback that handles one Kafka record with String key and value.
 */
package com.valdanix.vehicle.data.service;

import org.apache.kafka.clients.consumer.ConsumerRecord;

/**
 * 接收kafka数据
 * 
 */
public interface KafkaReceiver {
    void process(ConsumerRecord<String, String> record);
}
