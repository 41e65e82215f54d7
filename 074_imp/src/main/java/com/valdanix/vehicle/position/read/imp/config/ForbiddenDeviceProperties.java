/*
 * Binds the list at vehicle.position.read.forbidden-device.list. The field stays null, not empty,
 * when no such key is configured.
 */
package com.valdanix.vehicle.position.read.imp.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 历史数据接口禁止查询的设备(黑名单)
 */
@ConfigurationProperties(prefix = "vehicle.position.read.forbidden-device")
public class ForbiddenDeviceProperties {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
