/*
 * Builds the Kafka consumer that feeds data saving, but only when the property
 * vehicle.rfid.save.kafka.consumer.groupId is set. Spring binds and injects ConsumerProperties,
 * and the bean method copies those values into a new KafkaConsumerProperties that is passed to
 * DataConsumer.
 */
package com.valdanix.vehicle.rfid.config;

import com.valdanix.vehicle.rfid.save.config.KafkaConsumerProperties;
import com.valdanix.vehicle.rfid.save.dispather.DataConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 入库kafka consumer相关配置
 *
 */
@Configuration
@EnableConfigurationProperties({ConsumerProperties.class})
public class SaveConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(SaveConsumerCfg.class);

    @Autowired
    private ConsumerProperties consumerProperties;

    @Bean
    @ConditionalOnProperty(name = "vehicle.rfid.save.kafka.consumer.groupId")
    public DataConsumer saveConsumer() {
        LOGGER.info(">>>>> init consumer for save");
        KafkaConsumerProperties properties = new KafkaConsumerProperties();
        // copyProperties copies only properties whose names and types match on both classes, so
        // any field of KafkaConsumerProperties without a counterpart keeps its default value.
        BeanUtils.copyProperties(consumerProperties, properties);
        return new DataConsumer(properties);
    }
}
