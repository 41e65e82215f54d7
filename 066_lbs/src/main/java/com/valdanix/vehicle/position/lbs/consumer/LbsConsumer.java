/*
 * Live Kafka receiver for the LBS module. config and subscribe override hooks of the base
 * receiver: config sets the bootstrap servers and group id from the injected properties, and
 * subscribe registers the configured topics. process forwards each record's topic and JSON value
 * to VehiclePositionLbsDataService.
 */
package com.valdanix.vehicle.position.lbs.consumer;

import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.position.lbs.VehiclePositionLbsDataService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LbsConsumer extends AbstractKafkaReceiver {
    private static final Logger log = LoggerFactory.getLogger(LbsConsumer.class);

    private KafkaConsumerProperties consumerProperties;
    @Autowired
    private VehiclePositionLbsDataService vehiclePositionLbsDataService;

    public LbsConsumer(KafkaConsumerProperties consumerProperties) {
        this.consumerProperties = consumerProperties;
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // With no configured topics nothing is subscribed, so this receiver gets no records.
        if (CollectionUtils.isEmpty(consumerProperties.getTopics())) {
            return;
        }
        subscribeTopics(consumerProperties.getTopics().toArray(new String[0]));
    }

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(consumerProperties.getBootstrapServers());
        config.setGroupId(consumerProperties.getGroupId());
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        // Logs at info level, unlike the re-consumer's debug log, so every live message body is
        // written to the log.
        log.info("received published msg. topic:{}, {}", record.topic(), record.value());
        vehiclePositionLbsDataService.handleMessage(record.topic(), record.value());
    }
}
