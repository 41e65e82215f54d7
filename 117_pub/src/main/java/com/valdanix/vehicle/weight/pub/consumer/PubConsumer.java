/*
 * Pulls batches of Kafka records from topics matching a pattern and hands each record's topic and
 * value to PublishService, one record at a time. It logs each record's timestamp, key, position
 * and value, and how long processing took. handleMessage returns the offset of the last record in
 * the batch to the base listener.
 */
package com.valdanix.vehicle.weight.pub.consumer;

import com.valdanix.common.protocol.DateUtil;
import com.valdanix.lib.kafka.consumer.AbstractBatchKafkaListener;

import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.TopicPartition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class PubConsumer extends AbstractBatchKafkaListener {

	@Autowired
	private PublishService publishService;

	public PubConsumer(KafkaProperties kafkaProperties, Pattern topicPattern, String pullThreadName) {
		super(kafkaProperties, topicPattern);
		// Polling starts inside the constructor, so a failure to start is only logged; the object
		// is still created.
		try {
			start(pullThreadName);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
	}

	@Override
	protected Long handleMessage(TopicPartition partition, List<ConsumerRecord<String, String>> recordList) {
		for (ConsumerRecord<String, String> record : recordList) {
			long time = System.currentTimeMillis();
			LOGGER.info("handleMessage - timestamp:{}, key:{}, offset:{}-{}-{}, value:{}",
					DateUtil.format(new Date(record.timestamp()), "yyyy-MM-dd HH:mm:ss.SSS"), record.key(),
					record.topic(), record.partition(), record.offset(), record.value());

			publishService.process(record.topic(), record.value());

			LOGGER.info("handleMessage - cost:{}", System.currentTimeMillis() - time);
		}

		// The batch must be non-empty; for records at offsets 10 to 14 this returns 14.
		return recordList.get(recordList.size() - 1).offset();
	}
}
