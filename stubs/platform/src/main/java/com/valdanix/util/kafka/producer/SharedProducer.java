/*
 * Stand-in for the maker's util library: the one producer that the platform's own senders
 * (MsgThrower, MPS, DMS, kafkaSPS) share, made on first use from the setting kafka.bootstrap.servers.
 */
package com.valdanix.util.kafka.producer;

import com.valdanix.util.kafka.IProducer;
import com.valdanix.util.kafka.msg.KafkaMsg;

import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class SharedProducer {

    @Autowired
    private Environment environment;

    private SimpleProcuder producer;

    public synchronized IProducer get() {
        if (producer == null) {
            producer = new SimpleProcuder(new SimpleProducerConfig(
                    environment.getRequiredProperty("kafka.bootstrap.servers"), null));
            producer.start();
        }
        return producer;
    }

    /** Sends the value (as JSON unless a String) and waits until the broker has it; a failure is thrown unchecked. */
    public void send(String topic, String key, Object value) {
        try {
            get().send(KafkaMsg.buildMsg(topic, key, value));
        } catch (Exception e) {
            throw new IllegalStateException("cannot send to " + topic, e);
        }
    }

    @PreDestroy
    public synchronized void close() {
        if (producer != null) {
            producer.close();
        }
    }
}
