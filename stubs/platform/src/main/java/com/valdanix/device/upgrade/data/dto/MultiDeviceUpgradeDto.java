/*
 * Stand-in for the maker's device-upgrade API: one firmware version for several devices of a type.
 */
package com.valdanix.device.upgrade.data.dto;

import java.io.Serializable;
import java.util.List;

public class MultiDeviceUpgradeDto implements Serializable {

    private String deviceType;
    private String fwVersion;
    private List<String> deviceCodeList;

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

    public List<String> getDeviceCodeList() {
        return deviceCodeList;
    }

    public void setDeviceCodeList(List<String> deviceCodeList) {
        this.deviceCodeList = deviceCodeList;
    }
}
