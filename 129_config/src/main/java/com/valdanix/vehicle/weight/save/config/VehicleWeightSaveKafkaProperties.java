/*
 * Binds a Spring Boot KafkaProperties tree under vehicle.weight.save.kafka, using the same key
 * names as spring.kafka.* while kept apart from it.
 */
package com.valdanix.vehicle.weight.save.config;

import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * kafka 配置 (vehicle.weight.save.kafka.*, 同 spring.kafka.*)
 */
@ConfigurationProperties(prefix = "vehicle.weight.save")
public class VehicleWeightSaveKafkaProperties {

    /**
     * Built up front so getKafka is non-null even when no keys are set.
     */
    private KafkaProperties kafka = new KafkaProperties();

    public KafkaProperties getKafka() {
        return kafka;
    }

    public void setKafka(KafkaProperties kafka) {
        this.kafka = kafka;
    }
}
