/*
 * Builds the Kafka consumer for the pub stage. The topics setting of PubKafkaProperties is
 * compiled as a regular expression and passed to PubConsumer, along with the bound KafkaProperties
 * and the name "pub".
 */
package com.valdanix.vehicle.position.pub.imp.config;

import com.valdanix.vehicle.position.pub.imp.consumer.PubConsumer;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 发布 kafka consumer 配置
 */
@Configuration
@EnableConfigurationProperties({PubKafkaProperties.class})
public class PubConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(PubConsumerCfg.class);

    @Autowired
    private PubKafkaProperties kafkaProperties;

    // The bean is made only when vehicle.position.pub.kafka.consumer.group-id is set and is not
    // "false". Topics must then be set as well, because Pattern.compile throws on null.
    @Bean
    @ConditionalOnProperty(name = "vehicle.position.pub.kafka.consumer.group-id")
    public PubConsumer pubConsumer() {
        LOGGER.info(">>>>> init consumer for pub");
        return new PubConsumer(kafkaProperties.getKafka(), Pattern.compile(kafkaProperties.getTopics()), "pub");
    }
}
