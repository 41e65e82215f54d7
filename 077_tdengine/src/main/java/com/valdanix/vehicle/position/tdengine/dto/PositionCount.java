/*
 * Pairs a device id with its number of positions. The count is a boxed Long, so an unset count is
 * null, not 0.
 */
package com.valdanix.vehicle.position.tdengine.dto;

/**
 * 一台设备的定位数
 */
public class PositionCount {

    private String deviceId;

    private Long count;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
