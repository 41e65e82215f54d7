/*
 * Stand-in for the maker's common library: the "kafkaSPS" bean, which writes the data as JSON to the Kafka topic.
 */
package com.valdanix.common.service;

import com.valdanix.util.kafka.producer.SharedProducer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("kafkaSPS")
public class KafkaSubscribePublishService implements ISubscribePublishService {

    @Autowired
    private SharedProducer producer;

    @Override
    public void publishMessage(String topic, String key, Object data) {
        producer.send(topic, key, data);
    }
}
