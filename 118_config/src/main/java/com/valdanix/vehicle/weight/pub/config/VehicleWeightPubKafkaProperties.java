/*
 * Binds a whole Spring Boot KafkaProperties under vehicle.weight.pub.kafka.
 */
package com.valdanix.vehicle.weight.pub.config;

import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * kafka 配置 (vehicle.weight.pub.kafka.*, 同 spring.kafka.*)
 */
@ConfigurationProperties(prefix = "vehicle.weight.pub")
public class VehicleWeightPubKafkaProperties {

    /**
     * Starts as a default instance, so nested keys bind into it and any key left unset keeps
     * Spring Boot's default.
     */
    private KafkaProperties kafka = new KafkaProperties();

    public KafkaProperties getKafka() {
        return kafka;
    }

    public void setKafka(KafkaProperties kafka) {
        this.kafka = kafka;
    }
}
