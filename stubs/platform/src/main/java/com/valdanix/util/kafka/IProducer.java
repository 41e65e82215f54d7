/*
 * Stand-in for the maker's util library: a Kafka producer of the platform.
 */
package com.valdanix.util.kafka;

import com.valdanix.util.kafka.msg.KafkaMsg;

public interface IProducer {

    /** Sends the message and waits until the broker has it. */
    void send(KafkaMsg msg) throws Exception;
}
