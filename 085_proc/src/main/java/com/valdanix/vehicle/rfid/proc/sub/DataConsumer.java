/*
 * Kafka consumer that takes bootstrap servers, group id and topic list from
 * KafkaConsumerProperties through overrides of AbstractKafkaReceiver hooks. It subscribes to the
 * configured topics and passes every received record to VehicleRfidDispatcher, which parses and
 * routes it.
 */
package com.valdanix.vehicle.rfid.proc.sub;

import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.rfid.proc.config.KafkaConsumerProperties;
import com.valdanix.vehicle.rfid.proc.dispatcher.VehicleRfidDispatcher;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DataConsumer extends AbstractKafkaReceiver {

	private static final Logger log = LoggerFactory.getLogger(DataConsumer.class);

	private KafkaConsumerProperties consumerProperties;
	
	@Autowired
	private VehicleRfidDispatcher dispatcher;

	public DataConsumer(KafkaConsumerProperties consumerProperties) {
		this.consumerProperties = consumerProperties;
	}

	@Override
	protected void config(ReceiverConfig config) {
		config.setKafkaServers(consumerProperties.getBootstrapServers());
		config.setGroupId(consumerProperties.getGroupId());
	}

	@Override
	protected void subscribe(KafkaConsumer<String, String> consumer) {
		// With no topics configured, subscribeTopics is never called.
		if (CollectionUtils.isEmpty(consumerProperties.getTopics())) {
			return;
		}
		subscribeTopics(consumerProperties.getTopics().toArray(new String[0]));
	}

	@Override
	public void process(ConsumerRecord<String, String> record) {
		// The record is logged here and again by the dispatcher before routing.
		log.info("received published msg.  topic:{}\n{}", record.topic(), record.value());
		//分配dispatcher处理
		dispatcher.handleMessage(record);
	}
}
