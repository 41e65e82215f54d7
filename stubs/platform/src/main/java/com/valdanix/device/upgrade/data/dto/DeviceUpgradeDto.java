/*
 * Stand-in for the maker's device-upgrade API: the upgrade of one device to a firmware version,
 * and its status (UpgradeStatusEnum value, or the code the device answered; null until then).
 */
package com.valdanix.device.upgrade.data.dto;

import java.io.Serializable;

public class DeviceUpgradeDto implements Serializable {

    private String deviceType;
    private String deviceCode;
    private String fwVersion;
    private Integer status;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
