/*
 * Serializable weight-sensor record: id, device id, the time of the reading, a creation time and a
 * list of Float readings. Every field can be changed through a plain setter and stays null until
 * set.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 车辆称重传感器数据
 */
public class WeightSensorDataDto implements Serializable {

    private String id;
    private String deviceId;
    private Date time;
    private Date createTime;
    /**
     * The list is kept as the same object that was passed in. Changes a caller makes after
     * setSensorData therefore show through getSensorData, and elements may be null because they
     * are boxed Float.
     */
    private List<Float> sensorData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public List<Float> getSensorData() {
        return sensorData;
    }

    public void setSensorData(List<Float> sensorData) {
        this.sensorData = sensorData;
    }

}
