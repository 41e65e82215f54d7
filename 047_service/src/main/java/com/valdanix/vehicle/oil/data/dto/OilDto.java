/*
 * Serializable oil reading of one device at one time: remaining fuel and its unit, measure type,
 * count and whether it is a new value. The Dubbo process call takes a list of these, and the
 * common-module subclass extends it.
 */
package com.valdanix.vehicle.oil.data.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 油量数据
 */
public class OilDto implements Serializable {

    /**
     * Every field is a boxed type, so null, not zero or false, marks a value that was not set.
     */
    private String deviceId;
    // 数据时间
    private Date time;
    // 油量类型: 0 模拟值, 1 超声波
    private String measureType;
    // 剩余油量
    private Float remainVal;
    // 剩余油量单位
    private String remainUnit;
    // 计算次数
    private Integer count;
    // 是否新值
    private Boolean newVal;
    // 创建时间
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

    public String getMeasureType() {
        return measureType;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }

    public Float getRemainVal() {
        return remainVal;
    }

    /**
     * Float holds about seven significant digits, so 25.5 round-trips exactly but an arbitrary
     * decimal may not.
     */
    public void setRemainVal(Float remainVal) {
        this.remainVal = remainVal;
    }

    public String getRemainUnit() {
        return remainUnit;
    }

    public void setRemainUnit(String remainUnit) {
        this.remainUnit = remainUnit;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Boolean getNewVal() {
        return newVal;
    }

    public void setNewVal(Boolean newVal) {
        this.newVal = newVal;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
