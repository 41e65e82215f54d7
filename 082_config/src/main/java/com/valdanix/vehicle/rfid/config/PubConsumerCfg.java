/*
 * Binds the pub-side Kafka consumer settings under vehicle.rfid.pub.kafka.consumer and builds the
 * pub DataConsumer from them. The consumer is built only when a groupId is configured.
 */
package com.valdanix.vehicle.rfid.config;

import com.valdanix.vehicle.rfid.pub.config.KafkaConsumerProperties;
import com.valdanix.vehicle.rfid.pub.sub.DataConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 发布kafka consumer相关配置: 订阅处理后数据的主题
 */
@Configuration
public class PubConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(PubConsumerCfg.class);

    @Bean
    @ConfigurationProperties(prefix = "vehicle.rfid.pub.kafka.consumer")
    public KafkaConsumerProperties pubConsumerProperties() {
        return new KafkaConsumerProperties();
    }

    /**
     * Without havingValue, the bean appears when groupId is set to anything but "false". Leaving
     * groupId unset skips the pub consumer entirely.
     */
    @Bean
    @ConditionalOnProperty(name = "vehicle.rfid.pub.kafka.consumer.groupId")
    public DataConsumer pubConsumer() {
        LOGGER.info(">>>>> init consumer for pub");
        // The proxied call returns the bound properties singleton rather than a new, empty object.
        return new DataConsumer(pubConsumerProperties());
    }
}
