/*
 * Maps one point of the weightStatusData metric to a Java bean. deviceId is the only tag and
 * dateTime is the point timestamp. createTime, battery voltage and the two version strings are
 * stored values.
 */
package com.valdanix.vehicle.weight.tsdb.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

/**
 * Unlike weight_data, this metric name is camelCase, and no value field here sets an explicit
 * name.
 */
@Metric(name = "weightStatusData")
public class WeightStatusData {

    /**
     * 设备id
     */
    @TagField
    private String deviceId;

    /**
     * 数据生成时间
     */
    @ValueField
    private Long createTime;
    /**
     * dateTime, not createTime, is the point timestamp. createTime above is kept as an ordinary
     * Long value, so the two can differ.
     */
    @TimeField
    private Long dateTime;
    /**
     * ------电池电量--------
     */
    @ValueField
    private Double batteryVoltage;
    /**
     * --------硬件版本--------
     */
    @ValueField
    private String hardwireVersion;
    /**
     * ------软件版本-------
     */
    @ValueField
    private String framewireVersion;
    /**
     * Plain accessors with no conversion. The Long and Double fields are wrappers and may be null.
     */
    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public Long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    public Long getDateTime() {
        return dateTime;
    }
    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }
    public Double getBatteryVoltage() {
        return batteryVoltage;
    }
    public void setBatteryVoltage(Double batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }
    public String getHardwireVersion() {
        return hardwireVersion;
    }
    public void setHardwireVersion(String hardwireVersion) {
        this.hardwireVersion = hardwireVersion;
    }
    public String getFramewireVersion() {
        return framewireVersion;
    }
    public void setFramewireVersion(String framewireVersion) {
        this.framewireVersion = framewireVersion;
    }
}
