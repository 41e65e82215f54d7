/*
 * A Kafka consumer for topics matching the given pattern, forwarding each record's topic and value
 * to VehicleWeightPubDispatcher.
 */
package com.valdanix.vehicle.weight.pub.sub;

import com.valdanix.vehicle.weight.pub.dispatcher.VehicleWeightPubDispatcher;
import com.valdanix.vehicle.weight.util.kafka.AbstractKafkaListener;

import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class VehicleWeightPubSubscriber extends AbstractKafkaListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightPubSubscriber.class);

    @Autowired
    private VehicleWeightPubDispatcher dispatcher;

    public VehicleWeightPubSubscriber(KafkaProperties kafkaProperties, Pattern topicPattern) {
        super(kafkaProperties, topicPattern);
        // Consumption is started from the constructor, and a failure to start is only logged, so
        // the object is still created.
        try {
            start();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    @Override
    protected boolean handleMessage(ConsumerRecords<String, String> records) {
        records.forEach(record -> dispatcher.handleMessage(record.topic(), record.value()));
        // Returns true once every record has been dispatched; an exception from the dispatcher
        // leaves the method before this line.
        return true;
    }
}
