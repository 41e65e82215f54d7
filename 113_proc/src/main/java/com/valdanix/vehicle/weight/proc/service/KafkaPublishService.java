/*
 * Sends processed vehicle-weight objects to Kafka through one injected producer. Each proc service
 * in this package hands it a topic, a device id and a payload, and gets an unchecked exception
 * back if sending fails.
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
 * 发布消息服务
 */
@Service
public class KafkaPublishService
{
    private static final Logger LOGGER = LoggerFactory.getLogger(KafkaPublishService.class);

    /** kafka bean名称 */
    public static final String BEAN_NAME_KAFKA_PRODUCER = "vehicleWeightProcProducer";
    
    
    /**
     * The producer is chosen by the bean name in BEAN_NAME_KAFKA_PRODUCER, so a producer bean with
     * exactly that name must be registered.
     */
    @Autowired
    @Qualifier(BEAN_NAME_KAFKA_PRODUCER)
    private IProducer producer;

    /**
     * 发布指定对象
     * 
     * @param topic
     * @param deviceId
     * @param data
     */
    public void publishMessage(String topic, String deviceId, Object data)
    {
        KafkaMsg kafkaMsg = KafkaMsg.buildMsg(topic, deviceId, data);
        try
        {
            producer.send(kafkaMsg);
        } catch (Exception e)
        {
            // Any send failure is logged and then rethrown as IllegalStateException with the topic
            // in its message, so callers need no checked handling but their whole process call
            // aborts.
            LOGGER.error(e.toString(), e);
            throw new IllegalStateException("publish message failed, topic: " + topic, e);
        }
    }

}
