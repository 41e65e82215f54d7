/*
 * Stand-in for the maker's data-acquisition (DAS) library: throws a device message into the
 * DAS queue, i.e. writes it as CacheMsgWrap JSON to the Kafka topic of its source device type.
 */
package com.valdanix.das.bean;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.producer.SharedProducer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgThrower {

    @Autowired
    private SharedProducer producer;

    public void sendToQueue(IMsg msg) {
        producer.send(KDmsTopics.getTopicByDeviceType(msg.getSourceDeviceType()),
                msg.getSourceDeviceType() + msg.getSourceDeviceId(), new CacheMsgWrap(msg));
    }
}
