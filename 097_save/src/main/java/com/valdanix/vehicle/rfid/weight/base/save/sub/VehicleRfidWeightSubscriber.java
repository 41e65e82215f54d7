/*
 * Kafka consumer that takes broker and group settings from SubConfig and subscribes to the topics
 * derived from the configured data types. It forwards each record's topic and value to the
 * dispatcher for parsing and saving. The polling loop itself belongs to AbstractKafkaReceiver.
 */
package com.valdanix.vehicle.rfid.weight.base.save.sub;

import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.rfid.weight.base.save.config.SubConfig;
import com.valdanix.vehicle.rfid.weight.base.save.dispather.VehicleRfidWeightDispatcher;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidWeightSubscriber extends AbstractKafkaReceiver {

    @Autowired
    private SubConfig subConfig;
    @Autowired
    private VehicleRfidWeightDispatcher dispatcher;

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(subConfig.getBrokers());
        config.setGroupId(subConfig.getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        List<String> dataTypes = subConfig.getDataTypes();
        // A null or empty data-type list returns before subscribeTopics is called, so no topic is
        // subscribed.
        if (CollectionUtils.isEmpty(dataTypes)) {
            return;
        }
        // each configured data type maps to its processed-data topic
        String[] topicArrays = dataTypes.stream().map(ProcedDataTopic::getByDataType).toArray(String[]::new);
        // Subscribes through the base class's helper rather than on the consumer passed in.
        subscribeTopics(topicArrays);
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        // The record key is ignored, and only the topic and value are passed on.
        dispatcher.handleMessage(record.topic(), record.value());
    }
}
