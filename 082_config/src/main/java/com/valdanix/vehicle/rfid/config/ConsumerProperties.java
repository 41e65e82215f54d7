package com.valdanix.vehicle.rfid.config;

import com.valdanix.vehicle.rfid.save.config.KafkaConsumerProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 入库kafka consumer的配置(vehicle.rfid.save.kafka.consumer)
 */
@ConfigurationProperties(prefix = "vehicle.rfid.save.kafka.consumer")
public class ConsumerProperties extends KafkaConsumerProperties {
}
