/*
 * Test helper shared by the apps' tests (as the platform's test-jar): reads what reached a
 * Kafka topic on the local hosts, and waits for an answer to come true.
 */
package com.valdanix.test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;

public class TestHosts {

    public static final String KAFKA = "127.0.0.1:9092";

    /** The values of the records with this key on the topic, once there are at least count of them (30 s at most). */
    public static List<String> readTopic(String topic, String key, int count) {
        Properties props = new Properties();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, KAFKA);
        props.put(ConsumerConfig.GROUP_ID_CONFIG, "test-" + UUID.randomUUID());
        props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        List<String> values = new ArrayList<>();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props)) {
            consumer.subscribe(Collections.singletonList(topic));
            long end = System.currentTimeMillis() + 30000;
            while (values.size() < count && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    if (key.equals(record.key())) {
                        values.add(record.value());
                    }
                }
            }
        }
        return values;
    }

    /** Asks again until the answer passes the check (30 s at most), and returns the last answer. */
    public static <T> T await(Supplier<T> ask, Predicate<T> check) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        T answer = ask.get();
        while (!check.test(answer) && System.currentTimeMillis() < end) {
            Thread.sleep(300);
            answer = ask.get();
        }
        return answer;
    }
}
