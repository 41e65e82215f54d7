/*
 * Stand-in for the maker's device-config service: one data type that a device is configured with,
 * here only the id of the device whose data it is.
 */
package com.valdanix.device.config.data.dto;

public class DeviceDataTypeDto {

    private final String deviceId;

    public DeviceDataTypeDto(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
