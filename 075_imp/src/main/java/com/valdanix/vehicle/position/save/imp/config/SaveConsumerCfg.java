/*
 * Builds the Kafka consumer for the save stage. The topics setting is compiled as a regular
 * expression and passed to SaveConsumer, along with the bound KafkaProperties and the name "save".
 */
package com.valdanix.vehicle.position.save.imp.config;

import com.valdanix.vehicle.position.save.imp.consumer.SaveConsumer;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 入库 kafka consumer 配置
 */
@Configuration
@EnableConfigurationProperties({SaveKafkaProperties.class})
public class SaveConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(SaveConsumerCfg.class);

    @Autowired
    private SaveKafkaProperties kafkaProperties;

    // The bean is made only when vehicle.position.save.kafka.consumer.group-id is set and is not
    // "false". Topics must then be set too, because Pattern.compile throws on null.
    @Bean
    @ConditionalOnProperty(name = "vehicle.position.save.kafka.consumer.group-id")
    public SaveConsumer saveConsumer() {
        LOGGER.info(">>>>> init consumer for save");
        return new SaveConsumer(kafkaProperties.getKafka(), Pattern.compile(kafkaProperties.getTopics()), "save");
    }
}
