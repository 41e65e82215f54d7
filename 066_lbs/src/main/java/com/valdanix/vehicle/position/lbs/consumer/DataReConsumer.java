/*
 * Kafka re-consumption hook. Each record the re-consume consumer delivers is logged at debug
 * level, and its topic and JSON value go to VehiclePositionLbsDataService.handleMessage, the same
 * path the live consumer uses.
 */
package com.valdanix.vehicle.position.lbs.consumer;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.device.data.reconsume.consumer.AbstractDataConsumer;
import com.valdanix.vehicle.position.lbs.VehiclePositionLbsDataService;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DataReConsumer extends AbstractDataConsumer {
	private static final Logger log = LoggerFactory.getLogger(DataReConsumer.class);

	@Autowired
	private VehiclePositionLbsDataService vehiclePositionLbsDataService;

	/**
	 * The properties go to the base class, which sets up consumption from them.
	 */
	public DataReConsumer(KafkaReConsumeProperties reConsumeProperties) {
		super(reConsumeProperties);
	}

	@Override
	public void handleMessage(ConsumerRecord<String, String> record) {
	   log.debug("received published msg.  topic:{}\n{}", record.topic(), record.value());
	   vehiclePositionLbsDataService.handleMessage(record.topic(), record.value());
    }

}
