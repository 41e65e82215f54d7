/*
 * Consumes batches of string records from the Kafka topics matching a pattern and passes their
 * values to DataSaveProcService for parsing and storage. The constructor starts the listener
 * threads itself, so building the object is enough to begin consuming. Each batch is logged record
 * by record and its values are collected in arrival order. The values are then processed in one
 * call, and the last record's offset is returned to the base listener.
 */
package com.valdanix.vehicle.position.save.imp.consumer;

import com.valdanix.common.protocol.DateUtil;
import com.valdanix.lib.kafka.consumer.AbstractBatchKafkaListener;
import com.valdanix.vehicle.position.save.imp.service.DataSaveProcService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.TopicPartition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class SaveConsumer extends AbstractBatchKafkaListener {
    @Autowired
    private DataSaveProcService procService;

    public SaveConsumer(KafkaProperties kafkaProperties, Pattern pattern, String threadNamePrefix) {
        super(kafkaProperties, pattern);
        // A failure to start is logged and swallowed, so construction itself does not fail.
        try {
            this.start(threadNamePrefix);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    @Override
    protected Long handleMessage(TopicPartition tp, List<ConsumerRecord<String, String>> consumerRecords) {
        List<String> valueList = new ArrayList<>();
        for (ConsumerRecord<String, String> record : consumerRecords) {
            LOGGER.info("handleMessage - timestamp:{}, key:{}, offset:{}-{}-{}, value:{}",
                    DateUtil.format(new Date(record.timestamp()), "yyyy-MM-dd HH:mm:ss.SSS"),
                    record.key(), record.topic(), record.partition(), record.offset(), record.value());
            valueList.add(record.value());
        }
        procService.process(valueList);
        // This reads the last record, so the batch must hold at least one. The offset is returned
        // even when saving is disabled or values were filtered out.
        return consumerRecords.get(consumerRecords.size() - 1).offset();
    }
}
