/*
 * Consumes Kafka records carrying JSON vehicle RFID events and hands each parsed event to two save
 * services. The properties given to the constructor supply the servers and group id in config and
 * the topic list in subscribe. process parses each record value into a VehicleRfidDto and passes
 * it to onReceivedPublishedMsg. That method writes the event through the injected
 * IRfidDataSaveService and then through LatestRfidDataSaveService.
 */
package com.valdanix.vehicle.rfid.save.dispather;

import com.alibaba.fastjson.JSON;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.save.config.KafkaConsumerProperties;
import com.valdanix.vehicle.rfid.save.service.IRfidDataSaveService;
import com.valdanix.vehicle.rfid.save.service.LatestRfidDataSaveService;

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
	private IRfidDataSaveService rfidDataService;
	
	@Autowired
	private LatestRfidDataSaveService latestRfidDataService;

	public DataConsumer(KafkaConsumerProperties consumerProperties) {
		this.consumerProperties = consumerProperties;
	}
	
	@Override
	protected void config(ReceiverConfig receiverConfig){
		receiverConfig.setKafkaServers(consumerProperties.getBootstrapServers());
		receiverConfig.setGroupId(consumerProperties.getGroupId());
	}

	@Override
	protected void subscribe(KafkaConsumer<String, String> consumer) {
		// With a null or empty topic list, no topics are subscribed, so this receiver gets no
		// records.
		if (CollectionUtils.isEmpty(consumerProperties.getTopics())) {
			return;
		}
		
		super.subscribeTopics(consumerProperties.getTopics().toArray(new String[0]));
	}

	@Override
	public void process(ConsumerRecord<String, String> record) {
		log.info("received published msg. topic:{} {}",record.topic(), record.value());
		
		// A null parse result is logged and dropped, but an exception thrown by the parser is not
		// caught in this method.
		VehicleRfidDto data = JSON.parseObject(record.value(), VehicleRfidDto.class);
		if (data == null) {
			log.error("received msg is not RfidDataDto type");
			return;
		}
		onReceivedPublishedMsg(data);
	}

	private void onReceivedPublishedMsg(VehicleRfidDto data) {
		// Each save has its own try block, so a failure in the first write is logged and the
		// latest-record upsert still runs.
		try{
			rfidDataService.save(data);
		}catch (Exception ex) {
			log.error("rfidDataService.save exception", ex);
		}
		
		try{
			latestRfidDataService.save(data);
		}catch (Exception ex) {
			log.error("latestRfidDataService.save exception", ex);
		}
	}
}
