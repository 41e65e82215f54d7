/*
 * Kafka consumer settings bound from vehicle.position.lbs.kafka.consumer: broker list, group id
 * and topics, which LbsConfig hands to LbsConsumer.
 */
package com.valdanix.vehicle.position.lbs.consumer;

import java.util.Collection;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 基站/WiFi 定位消息的 kafka 消费配置
 */
@ConfigurationProperties(prefix = "vehicle.position.lbs.kafka.consumer")
public class KafkaConsumerProperties {

    private String bootstrapServers;

    /**
     * Whether this is present in the configuration decides if LbsConfig creates the consumer at
     * all.
     */
    private String groupId;

    /**
     * Binds from a list or a comma-separated value; null when not configured.
     */
    private Collection<String> topics;

    public String getBootstrapServers() {
        return bootstrapServers;
    }

    public void setBootstrapServers(String bootstrapServers) {
        this.bootstrapServers = bootstrapServers;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Collection<String> getTopics() {
        return topics;
    }

    public void setTopics(Collection<String> topics) {
        this.topics = topics;
    }
}
