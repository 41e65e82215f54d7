/*
 * Binds every key under vehicle.position.save. The kafka object is Spring Boot's KafkaProperties,
 * so kafka.bootstrap-servers, kafka.consumer.group-id and similar keys keep their usual meaning.
 */
package com.valdanix.vehicle.position.save.imp.config;

import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 入库 kafka 配置: 订阅的 topic 正则 (topics) 与 kafka 连接/消费组 (kafka.*)
 */
@ConfigurationProperties(prefix = "vehicle.position.save")
public class SaveKafkaProperties {

    private String topics;

    /**
     * A fresh instance by default, so its built-in defaults hold when no kafka.* key is
     * configured.
     */
    private KafkaProperties kafka = new KafkaProperties();

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public KafkaProperties getKafka() {
        return kafka;
    }

    public void setKafka(KafkaProperties kafka) {
        this.kafka = kafka;
    }
}
