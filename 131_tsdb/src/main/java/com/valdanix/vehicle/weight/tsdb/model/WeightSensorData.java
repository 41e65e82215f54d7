/*
 * Maps one set of sensor readings onto the TSDB metric weight_sensor_data. deviceId becomes a tag
 * for filtering, time becomes the point timestamp, and createTime and sensorData are stored
 * values. Unlike the List<Float> in WeightSensorDataDto, sensorData here is a string, so
 * converting between the two needs JSON serialisation and parsing.
 */
package com.valdanix.vehicle.weight.tsdb.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.util.Date;

/**
 * 称重系统 角度和长度传感器数据, 存于百度时序数据库
 */
@Metric(name = "weight_sensor_data")
public class WeightSensorData {

    /** 设备id */
    @TagField
    private String deviceId;

    /** 数据时间 */
    @TimeField
    private Date time;

    /** 入库时间 */
    @ValueField
    private Date createTime;

    /** 传感器读数, JSON 数组 */
    @ValueField
    private String sensorData;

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

    /**
     * Raw JSON array text; callers parse it themselves.
     */
    public String getSensorData() {
        return sensorData;
    }

    public void setSensorData(String sensorData) {
        this.sensorData = sensorData;
    }
}
