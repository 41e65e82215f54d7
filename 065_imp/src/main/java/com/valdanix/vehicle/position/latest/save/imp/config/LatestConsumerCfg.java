/*
 * Registers the latest-position Kafka consumer, built from the bound LatestKafkaProperties. It is
 * registered only when vehicle.position.latest.kafka.consumer.group-id is set; without that
 * property no consumer bean exists.
 */
package com.valdanix.vehicle.position.latest.save.imp.config;

import com.valdanix.vehicle.position.latest.save.imp.consumer.LatestSaveConsumer;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 最新位置 kafka consumer 配置
 */
@Configuration
@EnableConfigurationProperties({LatestKafkaProperties.class})
public class LatestConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(LatestConsumerCfg.class);

    @Autowired
    private LatestKafkaProperties kafkaProperties;

    @Bean
    @ConditionalOnProperty(name = "vehicle.position.latest.kafka.consumer.group-id")
    public LatestSaveConsumer latestConsumer() {
        LOGGER.info(">>>>> init consumer for latest");
        // topics is compiled as a regular expression, so one property can match several topics. A
        // missing value makes Pattern.compile throw, and startup fails.
        return new LatestSaveConsumer(kafkaProperties.getKafka(), Pattern.compile(kafkaProperties.getTopics()), "latest");
    }
}
