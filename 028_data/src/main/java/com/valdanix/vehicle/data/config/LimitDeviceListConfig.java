/*
 * Device ids bound from vehicle.limit-device.list. The field has no default, so the getter returns
 * null, not an empty list, when the property is absent.
 */
package com.valdanix.vehicle.data.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 受限接口(/device/data/car)可以查询的设备列表
 */
@Component
@ConfigurationProperties(prefix = "vehicle.limit-device")
public class LimitDeviceListConfig {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
