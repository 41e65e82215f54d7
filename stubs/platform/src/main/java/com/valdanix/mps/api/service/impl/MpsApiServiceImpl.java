/*
 * Stand-in for the maker's message publishing service (MPS): where the real service queues a
 * message for its subscribers, this writes the message JSON to the Kafka topic of its tag
 * ("mps_" + tag), where a subscriber reads it.
 */
package com.valdanix.mps.api.service.impl;

import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.util.kafka.msg.KafkaMsg;
import com.valdanix.util.kafka.producer.SharedProducer;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MpsApiServiceImpl implements IMpsApiService {

    public static final String TOPIC_PREFIX = "mps_";

    @Autowired
    private SharedProducer producer;

    @Override
    public void putToQueue(MyMsg msg) {
        String topic = TOPIC_PREFIX + msg.getTag();
        try {
            producer.get().send(KafkaMsg.buildMsg(topic, msg.getSourceDeviceType() + msg.getSourceDeviceId(), msg));
        } catch (Exception e) {
            throw new IllegalStateException("cannot publish to " + topic, e);
        }
    }

    @Override
    public void putToQueueBatch(List<MyMsg> msgs) {
        for (MyMsg msg : msgs) {
            putToQueue(msg);
        }
    }
}
