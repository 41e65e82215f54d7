/*
 * Contract for handling one Kafka consumer record with a string key and value.
 */
package com.valdanix.vehicle.position.proc.imp.service;

import org.apache.kafka.clients.consumer.ConsumerRecord;

public interface KafkaReceiver {

    void process(ConsumerRecord<String, String> record);
}
