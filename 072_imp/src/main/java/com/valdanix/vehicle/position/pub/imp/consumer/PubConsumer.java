/*
 * Consumes batches of Kafka records from topics matching the given pattern and hands each record's
 * topic and JSON value to PublishService, logging every record and the time its processing took.
 * The constructor calls start with the supplied thread name right away, and any failure there is
 * logged instead of thrown. handleMessage reports the offset of the last record in the batch.
 */
package com.valdanix.vehicle.position.pub.imp.consumer;

import com.valdanix.common.protocol.DateUtil;
import com.valdanix.lib.kafka.consumer.AbstractBatchKafkaListener;
import com.valdanix.vehicle.position.pub.imp.service.PublishService;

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
	
	public PubConsumer(KafkaProperties properties, Pattern pattern, String threadName) {
		super(properties, pattern);
		try {
			this.start(threadName);
		} catch (Exception e) {
			// A start failure only reaches the log, so the object is still created.
			LOGGER.error(e.toString(), e);
		}
	}

	@Override
	protected Long handleMessage(TopicPartition tp, List<ConsumerRecord<String, String>> consumerRecordList) {
		
		for (ConsumerRecord<String, String> consumerRecord : consumerRecordList) {
			long time = System.currentTimeMillis();
			LOGGER.info(
					"handleMessage - timestamp:{}, key:{}, offset:{}-{}-{}, value:{}", 
					DateUtil.format(new Date(consumerRecord.timestamp()), "yyyy-MM-dd HH:mm:ss.SSS"), 
					consumerRecord.key(),
					consumerRecord.topic(), 
					consumerRecord.partition(), 
					consumerRecord.offset(), 
					consumerRecord.value());
			// If processing throws, the loop stops: the remaining records in the batch are skipped
			// and no offset is returned.
			publishService.process(consumerRecord.topic(), consumerRecord.value());
			LOGGER.info(
					"handleMessage - cost:{}", System.currentTimeMillis()-time);
					
		}
		
		// An empty batch would make this index -1 and throw IndexOutOfBoundsException.
		return consumerRecordList.get(consumerRecordList.size() - 1).offset();
	}

}
