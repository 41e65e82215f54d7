package com.valdanix.vehicle.rfid.weight.pub.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 订阅配置: kafka服务器、组id与订阅的数据类型
 */
@Configuration
@ConfigurationProperties(prefix = "subscribe")
public class SubConfig {

    /**
     * Key subscribe.brokers. The proc module reads subscribe.brokerList instead.
     */
    private String brokers;

    private String groupId;

    /**
     * Data types under subscribe.dataTypes.
     */
    private List<String> dataTypes;

    public String getBrokers() {
        return brokers;
    }

    public void setBrokers(String brokers) {
        this.brokers = brokers;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getDataTypes() {
        return dataTypes;
    }

    public void setDataTypes(List<String> dataTypes) {
        this.dataTypes = dataTypes;
    }
}
