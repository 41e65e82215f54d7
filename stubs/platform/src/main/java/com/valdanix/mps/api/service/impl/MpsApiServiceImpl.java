/*
 * Stand-in for the maker's message publishing service (MPS): where the real service queues a
 * message for its subscribers, this writes the message JSON to the Kafka topic of its tag
 * ("mps_" + tag), where a subscriber reads it.
 */
package com.valdanix.mps.api.service.impl;

import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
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
        producer.send(TOPIC_PREFIX + msg.getTag(), msg.getSourceDeviceType() + msg.getSourceDeviceId(), msg);
    }

    @Override
    public void putToQueueBatch(List<MyMsg> msgs) {
        for (MyMsg msg : msgs) {
            putToQueue(msg);
        }
    }
}
