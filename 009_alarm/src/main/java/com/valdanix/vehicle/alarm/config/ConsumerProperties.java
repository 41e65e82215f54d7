package com.valdanix.vehicle.alarm.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 终端报警kafka消费配置
 */
@ConfigurationProperties(prefix = "vehicle.alarm.consumer")
public class ConsumerProperties {

    private String bootstrapServers;

    private String groupId;

    private List<String> topics;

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

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
