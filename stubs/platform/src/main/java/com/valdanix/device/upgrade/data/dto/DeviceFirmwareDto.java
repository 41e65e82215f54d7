/*
 * Stand-in for the maker's device-upgrade API: a firmware version held for a device type.
 */
package com.valdanix.device.upgrade.data.dto;

import java.io.Serializable;

public class DeviceFirmwareDto implements Serializable {

    private String deviceType;
    private String fwVersion;
    /** bytes in the firmware file */
    private Long size;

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

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}
