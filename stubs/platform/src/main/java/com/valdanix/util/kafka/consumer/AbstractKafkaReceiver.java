/*
 * Stand-in for the maker's util library: a Kafka consumer loop, started and stopped with the
 * Spring context. The subclass says where to read (config), what to read (subscribe, through
 * subscribeTopics) and handles each record (process).
 */
package com.valdanix.util.kafka.consumer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.errors.WakeupException;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;

public abstract class AbstractKafkaReceiver implements SmartLifecycle {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractKafkaReceiver.class);

    private KafkaConsumer<String, String> consumer;
    private Thread thread;
    private volatile boolean running;

    protected abstract void config(ReceiverConfig config);

    protected abstract void subscribe(KafkaConsumer<String, String> consumer);

    public abstract void process(ConsumerRecord<String, String> record);

    /** A subclass that subscribes a topic pattern says so: its topics are known only after the first poll. */
    protected boolean subscribesPattern() {
        return false;
    }

    protected void subscribeTopics(String... topics) {
        LOGGER.info("{} subscribes {}", getClass().getSimpleName(), Arrays.toString(topics));
        consumer.subscribe(Arrays.asList(topics));
    }

    @Override
    public synchronized void start() {
        ReceiverConfig config = new ReceiverConfig();
        config(config);
        Properties props = new Properties();
        props.putAll(config.getProperties());
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, config.getKafkaServers());
        props.put(ConsumerConfig.GROUP_ID_CONFIG, config.getGroupId());
        props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        consumer = new KafkaConsumer<>(props);
        subscribe(consumer);
        running = true;
        if (consumer.subscription().isEmpty() && !subscribesPattern()) {
            LOGGER.warn("{} has no topic to read", getClass().getSimpleName());
            return;
        }
        thread = new Thread(this::pollLoop, getClass().getSimpleName());
        thread.start();
    }

    private void pollLoop() {
        try {
            while (running) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    try {
                        process(record);
                    } catch (Exception e) {
                        LOGGER.error("process record of " + record.topic() + " failed", e);
                    }
                }
            }
        } catch (WakeupException e) {
            // stop() woke the consumer up
        } finally {
            consumer.close();
        }
    }

    @Override
    public synchronized void stop() {
        running = false;
        if (thread == null) {
            if (consumer != null) {
                consumer.close();
            }
        } else {
            consumer.wakeup();
            try {
                thread.join(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        consumer = null;
        thread = null;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
