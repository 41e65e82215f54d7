/*
 * Holds one reading of a device channel's used and remaining amounts, each paired with its own
 * unit string, plus source, measure type, a new-data flag and a count. Every field is a nullable
 * wrapper with a plain getter and setter and no checks or conversion. The class is abstract, so it
 * is filled through subclasses such as WaterDto, which add the time fields.
 */
package com.valdanix.vehicle.water.data.dto;

/**
 * 示数和累计量数据
 */
public abstract class BaseWaterDto {
    private String deviceId;

    private String channelId;
    /** 已用量 **/
    private Float usedVal;
    /** 已用量单位 **/
    private String usedUnit;
    /** 剩余量 **/
    private Float remainVal;
    /** 剩余量单位 **/
    private String remainUnit;
    /** 是否为新的数据 **/
    private Boolean isNewVal;
    /** 数据来源 **/
    private String acsSource;
    /** 数据类型 **/
    private String measureType;
    private Integer count;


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

    public Float getUsedVal() {
        return usedVal;
    }

    /**
     * A null value means not set; units are stored apart and never checked against the value.
     */
    public void setUsedVal(Float usedVal) {
        this.usedVal = usedVal;
    }

    public String getUsedUnit() {
        return usedUnit;
    }

    public void setUsedUnit(String usedUnit) {
        this.usedUnit = usedUnit;
    }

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

    /**
     * Bean tools that read accessor names see this property as "newVal", not "isNewVal".
     */
    public Boolean getNewVal() {
        return isNewVal;
    }

    public void setNewVal(Boolean newVal) {
        isNewVal = newVal;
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

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
