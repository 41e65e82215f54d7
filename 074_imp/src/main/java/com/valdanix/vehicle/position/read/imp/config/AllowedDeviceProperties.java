/*
 * Binds the list at vehicle.position.read.allowed-device.list. The field stays null, not empty,
 * when no such key is configured.
 */
package com.valdanix.vehicle.position.read.imp.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * /device/data/car 接口允许查询的设备
 */
@ConfigurationProperties(prefix = "vehicle.position.read.allowed-device")
public class AllowedDeviceProperties {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
