/*
 * Models one oil-level record for annotation-driven TSDB mapping. deviceId is the only tag and
 * time is the datapoint timestamp. The other eleven fields are stored as values, including
 * channelId and the createTime and occurTime timestamps. All fields use boxed types, so any of
 * them can be null.
 */
package com.valdanix.vehicle.oil.tsdb.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.io.Serializable;

/**
 * The metric name given here sets which series this class maps to, and the value, tag and time
 * annotations decide how each field is written and read.
 */
@Metric(name = "oil_data")
public class OilData implements Serializable {

    /* 平台存储时间 */
    @ValueField
    private Long createTime;

    /* 发生时间 */
    @ValueField
    private Long occurTime;

    /* 设备Id */
    @TagField
    private String deviceId;

    /* 油箱Id */
    @ValueField
    private String channelId;

    /* 数据来源 */
    @ValueField
    private String acsSource;

    /* 计量数据存储类型 */
    @ValueField
    private String measureType;

    /* 数据时间戳 */
    @TimeField
    private Long time;

    /* 本次耗油量 */
    @ValueField
    private Float usedVal;

    /* 本次耗油量单位 */
    @ValueField
    private String usedUnit;

    /* 剩余油量 */
    @ValueField
    private Float remainVal;

    /* 剩余油量单位 */
    @ValueField
    private String remainUnit;

    /* 当日加油次数 */
    @ValueField
    private Integer count;

    /* 是否新数据 */
    @ValueField
    private Boolean isNewVal;


    /**
     * Accessors only store and return references and perform no checks, so a record read without
     * occurTime simply yields null.
     */
    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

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
     * The timestamp field differs from occurTime and createTime, which are kept as ordinary values
     * beside it.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Quantities carry no unit conversion; usedVal is meaningful only together with usedUnit, and
     * likewise remainVal with remainUnit.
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
     * Accessors drop the field's "is" prefix, so lookups by bean property name see newVal rather
     * than isNewVal.
     */
    public Boolean getNewVal() {
        return isNewVal;
    }

    public void setNewVal(Boolean newVal) {
        isNewVal = newVal;
    }
}
