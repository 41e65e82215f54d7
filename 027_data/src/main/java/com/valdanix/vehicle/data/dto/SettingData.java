/*
 * Serializable parameter-setting record for one vehicle: the target device id and a map of setting
 * items. Both can be changed through plain accessors and are null until set.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * 车辆参数设置
 */
public class SettingData implements Serializable {

    private String deviceId;
    private Map<String, Object> data;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

}
