/*
 * Binds subscribe.brokerList, subscribe.groupId and subscribe.deviceTypes. The property names
 * differ from the weight save and pub SubConfig classes, which use brokers and dataTypes.
 */
package com.valdanix.device.data.proc.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 订阅配置: kafka服务器、组id与订阅的设备类型
 */
@Configuration
@ConfigurationProperties(prefix = "subscribe")
public class SubConfig {

    private String brokerList;

    private String groupId;

    /**
     * Null when no device types are configured. A comma-separated value or indexed entries bind
     * into the list.
     */
    private List<String> deviceTypes;

    public String getBrokerList() {
        return brokerList;
    }

    public void setBrokerList(String brokerList) {
        this.brokerList = brokerList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getDeviceTypes() {
        return deviceTypes;
    }

    public void setDeviceTypes(List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }
}
