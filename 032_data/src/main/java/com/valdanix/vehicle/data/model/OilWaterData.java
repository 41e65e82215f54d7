/*
 * Plain MongoDB document stored in the oil_water_data collection. It is a bean of wrapper-typed
 * fields with getters and setters and no logic of its own. It implements Serializable, and every
 * field type it holds (String, Date, Integer, Float, Boolean) is serializable as well.
 */
package com.valdanix.vehicle.data.model;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆油耗水位数据
 */
@Document(collection = "oil_water_data")
public class OilWaterData implements Serializable {

    /**
     * Mapped to the document's _id. If it is left null before an insert, Spring Data MongoDB
     * generates an ObjectId and stores it as a string.
     */
    @Id
    private String id;
    /**
     * Two timestamps are kept, createTime and time below, and both are java.util.Date. Nothing in
     * this class ties one to the other.
     */
    private Date createTime;
    private String deviceId;
    private Integer interfaceId;
    private String subProtocolCode;
    private Date time;
    private String measureType;
    private String usedUnit;
    /**
     * usedVal is held as a String, while actualVal, temperature and tempVal are Float. Any numeric
     * use of usedVal therefore needs parsing first.
     */
    private String usedVal;
    private String remainUnit;
    private Float actualVal;
    private Float temperature;
    /**
     * All numeric and flag fields are wrapper types and may be null. Unboxing a null into an int,
     * float or boolean throws NullPointerException.
     */
    private Integer count;
    private Float tempVal;
    /**
     * getNewVal returns a Boolean rather than a boolean, so a caller that tests it directly in an
     * if must guard against null.
     */
    private Boolean newVal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(Integer interfaceId) {
        this.interfaceId = interfaceId;
    }

    public String getSubProtocolCode() {
        return subProtocolCode;
    }

    public void setSubProtocolCode(String subProtocolCode) {
        this.subProtocolCode = subProtocolCode;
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

    public String getUsedUnit() {
        return usedUnit;
    }

    public void setUsedUnit(String usedUnit) {
        this.usedUnit = usedUnit;
    }

    public String getUsedVal() {
        return usedVal;
    }

    public void setUsedVal(String usedVal) {
        this.usedVal = usedVal;
    }

    public String getRemainUnit() {
        return remainUnit;
    }

    public void setRemainUnit(String remainUnit) {
        this.remainUnit = remainUnit;
    }

    public Float getActualVal() {
        return actualVal;
    }

    public void setActualVal(Float actualVal) {
        this.actualVal = actualVal;
    }

    public Float getTemperature() {
        return temperature;
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Float getTempVal() {
        return tempVal;
    }

    public void setTempVal(Float tempVal) {
        this.tempVal = tempVal;
    }

    public Boolean getNewVal() {
        return newVal;
    }

    public void setNewVal(Boolean newVal) {
        this.newVal = newVal;
    }

}
