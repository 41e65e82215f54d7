/*
 * Stand-in for the weight services' Kafka listener (the older name of the lib.kafka listener, which
 * it is): it hands each record to handleMessage as a ConsumerRecords of one, so a record that fails
 * (e.g. a stranger's message on a shared topic) costs only itself. start() starts it.
 */
package com.valdanix.vehicle.weight.util.kafka;

import com.valdanix.lib.kafka.consumer.AbstractSingleKafkaListener;

import java.util.Collections;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.common.TopicPartition;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public abstract class AbstractKafkaListener extends AbstractSingleKafkaListener {

    protected AbstractKafkaListener(KafkaProperties kafkaProperties, Pattern topicPattern) {
        super(kafkaProperties, topicPattern);
    }

    protected abstract boolean handleMessage(ConsumerRecords<String, String> records);

    @Override
    protected boolean handleMessage(ConsumerRecord<String, String> record) {
        return handleMessage(new ConsumerRecords<>(Collections.singletonMap(
                new TopicPartition(record.topic(), record.partition()), Collections.singletonList(record))));
    }
}
