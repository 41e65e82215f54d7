/*
 * Stand-in for the maker's util library: where an AbstractKafkaReceiver reads from.
 */
package com.valdanix.util.kafka.consumer;

import java.util.HashMap;
import java.util.Map;

public class ReceiverConfig {

    private String kafkaServers;
    private String groupId;
    private Map<String, Object> properties = new HashMap<>();

    public String getKafkaServers() {
        return kafkaServers;
    }

    public void setKafkaServers(String kafkaServers) {
        this.kafkaServers = kafkaServers;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** Further consumer settings; servers and group id above take precedence. */
    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
