/*
 * Stand-in for the maker's past-data service API: the notice that a device has data of a type at a time.
 */
package com.valdanix.past.data.api.dto;

public class BusinessData {

    private String deviceType;
    private String deviceCode;
    private String type;
    private Long timestamp;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
