/*
 * Sends one record to Kafka: the topic is looked up from the business data type's enum name, the
 * record and device id are wrapped into a message, and the producer bean named "procProducer"
 * sends it. Send failures are logged rather than thrown, so callers carry on after a failed
 * record.
 */
package com.valdanix.vehicle.position.proc.imp.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.util.kafka.IProducer;
import com.valdanix.util.kafka.msg.KafkaMsg;
import com.valdanix.vehicle.position.dto.RawDataDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * kafka消息发布器
 */
@Service
public class KafkaPublishService {

    private static final Logger LOGGER = LoggerFactory.getLogger(KafkaPublishService.class);

    public static final String BEAN_NAME_KAFKA_PRODUCER = "procProducer";

    @Autowired
    @Qualifier(BEAN_NAME_KAFKA_PRODUCER)
    private IProducer producer;

    public void publish(String deviceId, BusinessDataEnum en, RawDataDto dto) {
        String topic = ProcedDataTopic.getByDataType(en.name());
        publishMessage(topic, deviceId, dto);
    }


    private void publishMessage(String topic, String deviceId, Object data) {
        long startTime = System.currentTimeMillis();
        LOGGER.debug("publishMessage - topic:{} deviceId:{} start", topic, deviceId);
        // The topic lookup and message building happen outside the try, so failures there reach
        // the caller.
        KafkaMsg kafkaMsg = KafkaMsg.buildMsg(topic, deviceId, data);

        try {
            producer.send(kafkaMsg);
            // Logged at info only when send returns without an exception.
            LOGGER.info("publishMessage - topic:{} deviceId:{} end. cost:{}", topic, deviceId, System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }


}
