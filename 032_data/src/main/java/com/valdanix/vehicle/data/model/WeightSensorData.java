package com.valdanix.vehicle.data.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆称重传感器数据
 */
@Document(collection = "weight_sensor_data")
public class WeightSensorData implements Serializable {

    @Id
    private String id;
    private String deviceId;
    private Date time;
    private Date createTime;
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
