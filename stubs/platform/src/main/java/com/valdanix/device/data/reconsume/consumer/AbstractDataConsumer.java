/*
 * Stand-in for the maker's device data re-consume library: a consumer (the platform's consumer
 * loop) of the topics of its properties, under their group; it hands each record to handleMessage,
 * which passes it on to the application's data receiver unless a subclass handles it itself.
 */
package com.valdanix.device.data.reconsume.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.device.data.reconsume.receiver.IDataReceiver;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractDataConsumer extends AbstractKafkaReceiver {

    private final KafkaReConsumeProperties properties;

    @Autowired(required = false)
    private IDataReceiver dataReceiver;

    protected AbstractDataConsumer(KafkaReConsumeProperties properties) {
        this.properties = properties;
    }

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(properties.getBootstrapServers());
        config.setGroupId(properties.getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        if (properties.getTopics() != null && !properties.getTopics().isEmpty()) {
            subscribeTopics(properties.getTopics().toArray(new String[0]));
        }
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        handleMessage(record);
    }

    public void handleMessage(ConsumerRecord<String, String> record) {
        if (dataReceiver == null) {
            throw new IllegalStateException("no IDataReceiver for " + getClass().getSimpleName());
        }
        dataReceiver.handleMessage(record);
    }
}
