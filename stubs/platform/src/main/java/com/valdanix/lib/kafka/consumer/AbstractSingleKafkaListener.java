/*
 * Stand-in for the maker's kafka library (lib.kafka): a listener of the topics that match a
 * pattern, configured by Spring Boot's KafkaProperties (bootstrap servers, consumer group id),
 * handing on one record at a time. It is the platform's consumer loop AbstractKafkaReceiver:
 * start(threadName) starts it, the Spring context stops it.
 */
package com.valdanix.lib.kafka.consumer;

import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public abstract class AbstractSingleKafkaListener extends AbstractKafkaReceiver {

    protected final Logger LOGGER = LoggerFactory.getLogger(getClass());

    private final KafkaProperties kafkaProperties;
    private final Pattern topicPattern;

    protected AbstractSingleKafkaListener(KafkaProperties kafkaProperties, Pattern topicPattern) {
        this.kafkaProperties = kafkaProperties;
        this.topicPattern = topicPattern;
    }

    public void start(String threadName) throws Exception {
        LOGGER.info("{} starts reading {}", threadName, topicPattern);
        start();
    }

    @Override
    protected void config(ReceiverConfig config) {
        Map<String, Object> properties = kafkaProperties.buildConsumerProperties();
        // topics that come to match the pattern later are found within seconds
        properties.putIfAbsent(ConsumerConfig.METADATA_MAX_AGE_CONFIG, "5000");
        config.setProperties(properties);
        config.setKafkaServers(String.join(",", kafkaProperties.getBootstrapServers()));
        config.setGroupId(kafkaProperties.getConsumer().getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        consumer.subscribe(topicPattern);
    }

    @Override
    protected boolean subscribesPattern() {
        return true;
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        handleMessage(record);
    }

    /** Handles one record; false if it was not handled. */
    protected abstract boolean handleMessage(ConsumerRecord<String, String> record);
}
