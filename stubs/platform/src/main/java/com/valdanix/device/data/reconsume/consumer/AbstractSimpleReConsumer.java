/*
 * Stand-in for the maker's device data re-consume library: reads again, on the calling thread,
 * the records of a time span [beginTime, endTime) from every topic matching the pattern and hands
 * them to the handler. It reads outside any consumer group, so the services' own offsets stay;
 * one re-consumption per subclass runs at a time (its isRunning flag).
 */
package com.valdanix.device.data.reconsume.consumer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndTimestamp;
import org.apache.kafka.common.PartitionInfo;
import org.apache.kafka.common.TopicPartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public abstract class AbstractSimpleReConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSimpleReConsumer.class);

    private final KafkaProperties kafkaProperties;
    private final Pattern pattern;
    private final IHandler handler;

    protected AbstractSimpleReConsumer(KafkaProperties kafkaProperties, Pattern pattern, IHandler handler) {
        this.kafkaProperties = kafkaProperties;
        this.pattern = pattern;
        this.handler = handler;
    }

    protected abstract AtomicBoolean isRunning();

    /** The number of records handed to the handler, or -1 when a re-consumption of this kind is running. */
    public long reConsume(long beginTime, long endTime) {
        if (!isRunning().compareAndSet(false, true)) {
            return -1;
        }
        Map<String, Object> props = kafkaProperties.buildConsumerProperties();
        props.remove(ConsumerConfig.GROUP_ID_CONFIG);
        props.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, false);
        long count = 0;
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props)) {
            Map<TopicPartition, Long> begins = new HashMap<>();
            for (Map.Entry<String, List<PartitionInfo>> topic : consumer.listTopics().entrySet()) {
                if (pattern.matcher(topic.getKey()).matches()) {
                    for (PartitionInfo info : topic.getValue()) {
                        begins.put(new TopicPartition(info.topic(), info.partition()), beginTime);
                    }
                }
            }
            Map<TopicPartition, Long> ends = consumer.endOffsets(begins.keySet());
            List<TopicPartition> partitions = new ArrayList<>();
            Map<TopicPartition, Long> starts = new HashMap<>();
            for (Map.Entry<TopicPartition, OffsetAndTimestamp> start : consumer.offsetsForTimes(begins).entrySet()) {
                if (start.getValue() != null) {
                    partitions.add(start.getKey());
                    starts.put(start.getKey(), start.getValue().offset());
                }
            }
            consumer.assign(partitions);
            starts.forEach(consumer::seek);
            while (!partitions.isEmpty()) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    TopicPartition partition = new TopicPartition(record.topic(), record.partition());
                    if (partitions.contains(partition) && record.timestamp() < endTime) {
                        handler.handleMessage(record);
                        count++;
                    } else {
                        partitions.remove(partition);
                    }
                }
                partitions.removeIf(partition -> consumer.position(partition) >= ends.get(partition));
                consumer.assign(partitions);
            }
            LOGGER.info("{} re-consumed {} records of {}", getClass().getSimpleName(), count, pattern);
        } finally {
            isRunning().set(false);
        }
        return count;
    }
}
