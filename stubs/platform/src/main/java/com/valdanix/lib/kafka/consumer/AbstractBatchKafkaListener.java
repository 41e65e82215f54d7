/*
 * Stand-in for the maker's kafka library (lib.kafka): a listener of the topics that match a
 * pattern that hands on records as a batch of one partition. It reads as AbstractSingleKafkaListener
 * does (the platform's loop takes one record at a time), so each batch holds one record.
 */
package com.valdanix.lib.kafka.consumer;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.TopicPartition;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public abstract class AbstractBatchKafkaListener extends AbstractSingleKafkaListener {

    protected AbstractBatchKafkaListener(KafkaProperties kafkaProperties, Pattern topicPattern) {
        super(kafkaProperties, topicPattern);
    }

    @Override
    protected boolean handleMessage(ConsumerRecord<String, String> record) {
        TopicPartition partition = new TopicPartition(record.topic(), record.partition());
        return handleMessage(partition, Collections.singletonList(record)) != null;
    }

    /** Handles the records of one partition; returns the offset of the last one handled. */
    protected abstract Long handleMessage(TopicPartition tp, List<ConsumerRecord<String, String>> records);
}
