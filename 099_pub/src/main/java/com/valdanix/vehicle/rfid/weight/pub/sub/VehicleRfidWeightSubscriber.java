/*
 * Kafka consumer that reads the broker list, group id and data types from SubConfig. It subscribes
 * to the processed-data topic of each listed type and forwards every record's topic and value to
 * the dispatcher. config and subscribe are overrides that only set up the consumer, and process
 * handles one record at a time.
 */
package com.valdanix.vehicle.rfid.weight.pub.sub;

import com.google.common.collect.Lists;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.rfid.weight.pub.config.SubConfig;
import com.valdanix.vehicle.rfid.weight.pub.dispather.VehicleRfidDispatcher;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * RFID称重数据订阅器
 */
@Service
public class VehicleRfidWeightSubscriber extends AbstractKafkaReceiver {

    @Autowired
    private SubConfig subConfig;
    @Autowired
    private VehicleRfidDispatcher dispatcher;

    @Override
    protected void config(ReceiverConfig config) {
        // 设置kafka服务器
        config.setKafkaServers(subConfig.getBrokers());
        // 设置kafka订阅的组id
        config.setGroupId(subConfig.getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        List<String> dataTypes = subConfig.getDataTypes();
        // With no configured data types nothing is subscribed, so this receiver gets no records.
        if (CollectionUtils.isEmpty(dataTypes)) {
            return;
        }
        List<String> topicList = Lists.newArrayList();
        for (String dataType : dataTypes) {
            // Each data type is mapped to its topic name, and duplicates in the list are kept as
            // they are.
            topicList.add(ProcedDataTopic.getByDataType(dataType));
        }
        this.subscribeTopics(topicList.toArray(new String[0]));
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        dispatcher.handleMessage(record.topic(), record.value());
    }
}
