/*
 * Carries the fuel state of one tank, identified by channelId within a device. It holds two
 * timestamps, the amount used and the amount remaining each with its own unit string, the day's
 * refuel count and a new-data flag. It implements Serializable but declares no serialVersionUID,
 * so the JVM derives one from the class structure, and adding or removing fields makes earlier
 * serialized instances unreadable.
 */
package com.valdanix.vehicle.oil.dto;

import java.io.Serializable;

/**
 * 车辆油耗状态信息
 */
public class OilDto implements Serializable {

    /* 设备Id */
    private String deviceId;
    /* 油箱Id */
    private String channelId;
    /* 数据来源 */
    private String acsSource;
    /* 计量数据存储类型 */
    private String measureType;
    /* 数据时间戳 */
    private Long time;
    /* 发生时间 */
    private Long occurTime;
    /* 本次耗油量 */
    private Float usedVal;
    /* 本次耗油量单位 */
    private String usedUnit;
    /* 剩余油量 */
    private Float remainVal;
    /* 剩余油量单位 */
    private String remainUnit;
    /* 当日加油次数 */
    private Integer count;
    /* 是否新数据 */
    private Boolean newVal;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAcsSource() {
        return acsSource;
    }

    public void setAcsSource(String acsSource) {
        this.acsSource = acsSource;
    }

    public String getMeasureType() {
        return measureType;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }

    /**
     * time and occurTime are both Longs, and this class fixes no unit for either.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }

    /**
     * usedVal has meaning only together with usedUnit; nothing here converts between units.
     */
    public Float getUsedVal() {
        return usedVal;
    }

    public void setUsedVal(Float usedVal) {
        this.usedVal = usedVal;
    }

    public String getUsedUnit() {
        return usedUnit;
    }

    public void setUsedUnit(String usedUnit) {
        this.usedUnit = usedUnit;
    }

    /**
     * remainVal pairs with remainUnit in the same way; a Float keeps about seven significant
     * digits.
     */
    public Float getRemainVal() {
        return remainVal;
    }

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

    /**
     * Boxed Boolean: it is null when unset, and unboxing it in a condition then throws a
     * NullPointerException.
     */
    public Boolean getNewVal() {
        return newVal;
    }

    public void setNewVal(Boolean newVal) {
        this.newVal = newVal;
    }
}
