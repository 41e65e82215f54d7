/*
 * Binds the keys under vehicle.weight.save.kafka.consumer; only topics is read from that prefix.
 */
package com.valdanix.vehicle.weight.save.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 消费配置: 订阅的 topic (正则)
 */
@ConfigurationProperties(prefix = "vehicle.weight.save.kafka.consumer")
public class ConsumerProperties {

    /**
     * Subscription topic regex as one string; it stays null when the key is unset.
     */
    private String topics;

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }
}
