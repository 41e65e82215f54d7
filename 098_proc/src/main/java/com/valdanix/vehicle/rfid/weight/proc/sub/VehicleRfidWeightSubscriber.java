/*
 * Kafka consumer that subscribes to one device-message topic per configured device type and
 * forwards each record's topic and text value to the dispatcher. The broker list and consumer
 * group also come from the shared subscription configuration.
 */
package com.valdanix.vehicle.rfid.weight.proc.sub;

import com.google.common.collect.Lists;
import com.valdanix.device.data.proc.config.SubConfig;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.rfid.weight.proc.dispatcher.VehicleRfidWeightDispatcher;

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
        config.setKafkaServers(subConfig.getBrokerList());
        config.setGroupId(subConfig.getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        List<String> deviceTypes = subConfig.getDeviceTypes();
        // With no device types configured, the method returns before subscribing, so this consumer
        // receives nothing.
        if (CollectionUtils.isEmpty(deviceTypes)) {
            return;
        }

        List<String> topicList = Lists.newArrayList();
        for (String deviceType : deviceTypes) {
            // Each device type maps to its own topic, so two types give two topics.
            topicList.add(KDmsTopics.getTopicByDeviceType(deviceType));
        }

        subscribeTopics(topicList.toArray(new String[] {}));
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        // The raw value is passed on unparsed; decoding and error handling happen in the
        // dispatcher.
        dispatcher.handleMessage(record.topic(),record.value());
    }
}
