/*
 * Kafka listener that subscribes to topics matching a pattern, hands every record to
 * DeviceDataProcDispatcher and reports the outcome to the base listener as a boolean.
 */
package com.valdanix.vehicle.weight.proc.consumer;

import com.valdanix.lib.kafka.consumer.AbstractSingleKafkaListener;

import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class ProcConsumer extends AbstractSingleKafkaListener {
	private static final Logger logger = LoggerFactory.getLogger(ProcConsumer.class);

	@Autowired
	private DeviceDataProcDispatcher dispatcher;

	public ProcConsumer(KafkaProperties kafkaProperties,
            Pattern topicPattern, String pullThread) {
		super(kafkaProperties, topicPattern);
		// Pulling starts inside the constructor, and a failure to start is only logged, so the
		// bean is still created.
		try {
			start(pullThread);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}

	@Override
	protected boolean handleMessage(ConsumerRecord<String, String> record) {
		long time = System.currentTimeMillis();
		// Any exception from dispatching yields false instead of propagating, and the elapsed time
		// is logged only when dispatch succeeds.
		try {
			dispatcher.handleMessage(record);
			logger.info("handleMessage - consumer cost:{}", (System.currentTimeMillis() - time));
			return true;
		} catch (Exception e) {
			logger.error("handleMessage - consumer exception", e);
			return false;
		}
	}

}
