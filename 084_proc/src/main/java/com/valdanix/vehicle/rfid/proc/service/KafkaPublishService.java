/*
 * Wraps a payload in a KafkaMsg keyed by the given id and sends it through the producer bean named
 * vehicleRfidProcProducer. Send failures are logged and rethrown as IllegalStateException, so they
 * reach the caller, the RFID processing step.
 */
package com.valdanix.vehicle.rfid.proc.service;

import com.valdanix.util.kafka.IProducer;
import com.valdanix.util.kafka.msg.KafkaMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class KafkaPublishService {
    private static final Logger LOGGER = LoggerFactory.getLogger(KafkaPublishService.class);
    public static final String KAFKA_PRODUCER_BEAN_NAME = "vehicleRfidProcProducer";
    @Autowired
    @Qualifier(KAFKA_PRODUCER_BEAN_NAME)
    private IProducer producer;

    public void publishMessage(String topic, String deviceId, Object data) {
        LOGGER.info("the Method[publishMessage] receive parameter is [topic[{}],deviceId[{}],data[{}]]", topic,
                deviceId, data);
        // The measured cost covers only building the KafkaMsg, not the send below.
        long startTime = System.currentTimeMillis();
        KafkaMsg kafkaMsg = KafkaMsg.buildMsg(topic, deviceId, data);
        LOGGER.info("the Method[publishMessage] is cost[{}] ", System.currentTimeMillis() - startTime);
        try {
            producer.send(kafkaMsg);
        } catch (Exception e) {
            LOGGER.error("publishMessage is error!!" + e.toString(), e);
            throw new IllegalStateException("Kafka send failed for topic " + topic, e);
        }
    }
}
