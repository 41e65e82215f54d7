/*
 * Receives Kafka records from topics matching a pattern and hands each record's topic and value to
 * whichever IVehicleGpsDispatcher bean is present. The constructor starts pulling at once, on a
 * thread with the given name.
 */
package com.valdanix.vehicle.position.proc.imp.consumer;

import com.valdanix.common.protocol.DateUtil;
import com.valdanix.lib.kafka.consumer.AbstractSingleKafkaListener;
import com.valdanix.vehicle.position.proc.imp.dispatcher.IVehicleGpsDispatcher;

import java.util.Date;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class ProcConsumer extends AbstractSingleKafkaListener {

    @Autowired
    private IVehicleGpsDispatcher dispatcher;

    public ProcConsumer(KafkaProperties kafkaProperties, Pattern topicPattern, String pullThreadName) {
        super(kafkaProperties, topicPattern);

        // A failure to start is logged and not rethrown, so construction still succeeds.
        try {
            start(pullThreadName);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    @Override
    protected boolean handleMessage(ConsumerRecord<String, String> record) {
        LOGGER.debug("proc consumer - timestamp:{}, key:{}, offset:{}-{}-{}, value:{}",
                DateUtil.format(new Date(record.timestamp()), "yyyy-MM-dd HH:mm:ss.SSS"),
                record.key(), record.topic(), record.partition(), record.offset(), record.value());

        // The record key appears only in the log line. Dispatch depends on the topic and value
        // alone.
        dispatcher.process(record.topic(), record.value());

        return true;
    }

}
