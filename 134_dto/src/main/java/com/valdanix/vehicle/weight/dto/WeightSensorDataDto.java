/*
 * One set of angle and length sensor readings with Date timestamps; the TSDB model stores
 * sensorData as a JSON string instead of this list.
 */
package com.valdanix.vehicle.weight.dto;

import java.util.Date;
import java.util.List;

/**
 * 称重系统 角度和长度传感器数据
 */
public class WeightSensorDataDto {

    private String deviceId;
    /** 数据时间 */
    private Date time;
    /** 传感器读数 */
    private List<Float> sensorData;
    /** 入库时间 */
    private Date createTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Returns the list itself, not a copy, so any change the caller makes shows up in this object.
     */
    public List<Float> getSensorData() {
        return sensorData;
    }

    public void setSensorData(List<Float> sensorData) {
        this.sensorData = sensorData;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
