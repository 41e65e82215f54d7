/*
 * Receives batches of Kafka records for one partition from topics matching the given pattern and
 * hands each record, in order, to SaveDispatcher, which chooses a storage path by topic. The
 * constructor calls start with the given thread name; any exception from start is logged and
 * swallowed, so the object is still constructed.
 */
package com.valdanix.vehicle.weight.save.consumer;

import com.valdanix.lib.kafka.consumer.AbstractBatchKafkaListener;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.TopicPartition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class SaveConsumer extends AbstractBatchKafkaListener {
    @Autowired
    private SaveDispatcher dispatcher;

    public SaveConsumer(KafkaProperties kafkaProperties, Pattern topicPattern, String pullThreadName) {
        super(kafkaProperties, topicPattern);
        try {
            start(pullThreadName);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    @Override
    protected Long handleMessage(TopicPartition partition, List<ConsumerRecord<String, String>> recordList) {
        for (ConsumerRecord<String, String> record : recordList) {
            LOGGER.info("handleMessage - timestamp:{}, key:{}, offset:{}-{}-{}, value:{}",
                    DateFormatUtils.ISO_8601_EXTENDED_DATETIME_TIME_ZONE_FORMAT.format(record.timestamp()),
                    record.key(),
                    record.topic(),
                    record.partition(),
                    record.offset(),
                    record.value());

            dispatcher.handleMessage(record);
        }
        // Returns the offset of the last record in the batch once every record has been
        // dispatched. For an empty list, size() - 1 is -1 and get throws, so a batch must hold at
        // least one record.
        return recordList.get(recordList.size() - 1).offset();
    }

}
