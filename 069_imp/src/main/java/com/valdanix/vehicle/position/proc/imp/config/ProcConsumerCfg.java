/*
 * Builds the Kafka consumer for the proc stage. The topics setting is compiled as a regular
 * expression of subscribed topics and passed to ProcConsumer, along with the bound KafkaProperties
 * and the name "proc".
 */
package com.valdanix.vehicle.position.proc.imp.config;

import com.valdanix.vehicle.position.proc.imp.consumer.ProcConsumer;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 处理 kafka consumer 配置
 */
@Configuration
@EnableConfigurationProperties({ProcKafkaProperties.class})
public class ProcConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProcConsumerCfg.class);

    @Autowired
    private ProcKafkaProperties kafkaProperties;

    // The bean is made only when vehicle.position.proc.kafka.consumer.group-id is set and is not
    // "false". In that case topics must be set too, because Pattern.compile throws on null.
    @Bean
    @ConditionalOnProperty(name = "vehicle.position.proc.kafka.consumer.group-id")
    public ProcConsumer procConsumer() {
        LOGGER.info(">>>>> init consumer for proc");
        return new ProcConsumer(kafkaProperties.getKafka(), Pattern.compile(kafkaProperties.getTopics()), "proc");
    }
}
