/*
 * Consumes Kafka records from the DMS topics of two device types and passes each record's topic
 * and raw value to the subscription service. The broker list and consumer group come from
 * configuration through config, subscribe chooses the topics, and process forwards each record
 * unchanged.
 */
package com.valdanix.vehicle.oil.data.service.impl;

import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 接收DMS透出的数据
 */
@Service
public class OilDataSubReceiver extends AbstractKafkaReceiver {

	@Autowired
	private OilDataSubServiceImpl oilDataSubService;

	@Value("${kafka.bootstrap.servers}")
	private String brokers;

	@Value("${kafka.group.id}")
	private String groupId;

	@Override
	protected void subscribe(KafkaConsumer<String, String> consumer) {
		// Topics are resolved from device types, one per type, so this receiver hears only these
		// two types.
		String[] topics = new String[] { KDmsTopics.getTopicByDeviceType("vehic"),
				KDmsTopics.getTopicByDeviceType("BB808") };

		// 订阅
		subscribeTopics(topics);
	}

	@Override
	protected void config(ReceiverConfig config) {
		config.setKafkaServers(brokers);
		config.setGroupId(groupId);
	}

	@Override
	public void process(ConsumerRecord<String, String> record) {
		String topic = record.topic();
		String value = record.value();

		oilDataSubService.handleMessage(topic, value);
	}
}
