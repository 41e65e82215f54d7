/*
 * Stand-in for the maker's device-config API: an extension device (extendDeviceId) mounted on a
 * master device (deviceId).
 */
package com.valdanix.device.config.api.dto;

import java.io.Serializable;

public class DeviceRelationDto implements Serializable {

    private String deviceId;
    private String extendDeviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExtendDeviceId() {
        return extendDeviceId;
    }

    public void setExtendDeviceId(String extendDeviceId) {
        this.extendDeviceId = extendDeviceId;
    }
}
