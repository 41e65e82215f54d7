package com.valdanix.vehicle.alarm.data.cfg;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 订阅的kafka主题
 */
@Configuration
@ConfigurationProperties(prefix = "subscribe")
public class SubConfig {

    private List<String> topics;

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
