/*
 * Publishes processed data to Kafka through the producer bean named vehicleWeightProcProducer. The
 * processing services call publishMessage with a topic, the concatenated device id and a DTO.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.valdanix.util.kafka.IProducer;
import com.valdanix.util.kafka.msg.KafkaMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * @ClassName: KafkaPublishService 
 * @Description: 消息发布服务
 */
@Service
public class KafkaPublishService {
    private static final Logger LOGGER = LoggerFactory.getLogger(KafkaPublishService.class);

    /**
     * The qualifier below uses this name to pick which IProducer bean is injected.
     */
    public static final String BEAN_NAME_KAFKA_PRODUCER = "vehicleWeightProcProducer";

    @Autowired
    @Qualifier(BEAN_NAME_KAFKA_PRODUCER)
    private IProducer producer;

    /**
     * @Description: 发布消息
     * @Param: [topic, deviceId, data]
     * @return: void
     */
    public void publishMessage(String topic, String deviceId, Object data) {
        long startTime = System.currentTimeMillis();
        KafkaMsg kafkaMsg = KafkaMsg.buildMsg(topic, deviceId, data);
        // Send failures are logged and swallowed, so callers cannot tell a failed publish from a
        // successful one. Building the message happens outside the try and can still throw.
        try {
            producer.send(kafkaMsg);
            LOGGER.info("publishMessage - cost:{} ", (System.currentTimeMillis()-startTime));
        } catch (Exception e) {
            LOGGER.error("publishMessage - Exception", e);
        }
    }
}
