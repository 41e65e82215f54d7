/*
 * Stand-in for the maker's device-upgrade API: a firmware file uploaded for a device type and version.
 */
package com.valdanix.device.upgrade.data.dto;

import java.io.Serializable;

public class DeviceFirmwareFileDto implements Serializable {

    private String deviceType;
    private String fwVersion;
    private byte[] data;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
