/*
 * Stand-in for the maker's device data re-consume library: where a data consumer reads from.
 */
package com.valdanix.device.data.reconsume.config;

import java.util.List;

public class KafkaReConsumeProperties {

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
