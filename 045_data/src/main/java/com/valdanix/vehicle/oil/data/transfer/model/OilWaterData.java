/*
 * Models one oil reading as a MongoDB document in the oil_water_data collection. It holds the
 * source device, interface and sub-protocol, the measure type, remaining and used amounts with
 * their units, probe temperature, a calculation count and a new-value flag. No field carries
 * @Field, so document keys follow the Java field names. Wrapper types (Float, Integer, Boolean)
 * let any value stay null, which keeps a missing reading distinct from zero, and the accessors do
 * no checks.
 */
package com.valdanix.vehicle.oil.data.transfer.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "oil_water_data")
public class OilWaterData implements Serializable {
    @Id
    private String id;
    // 创建时间
    private Date createTime;
    // 设备id
    private String deviceId;

    // 接口id
    private Integer interfaceId;
    // 子协议Code
    private String subProtocolCode;
    // 子协议解析时间
    private Date time;
    // 油量类型
    private String measureType;
    // 油耗单位
    private String usedUnit;
    // 累计油耗（L）
    private Float usedVal;
    // 剩余油量单位（枚举）
    private String remainUnit;
    // 剩余油量值
    private Float actualVal;
    // 液位探头内置温度
    private Float temperature;

    // 计算次数
    private Integer count;
    // 液位值（提供给上级）
    private Float tempVal;
    // 是否是新值
    private Boolean isNewVal;

    /**
     * These codes are the same literals that the listener's setNewVal compares measureType
     * against, so changing them here alone would not change that logic.
     */
    public static final String MEASURETYPE_ANALOG = "0";   //模拟值
    public static final String MEASURETYPE_ULTRASOUND = "1";   //超声波

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return this.createTime;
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

    public Float getUsedVal() {
        return usedVal;
    }

    public void setUsedVal(Float usedVal) {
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

    /**
     * Null means no count was set. Compare counts with equals rather than ==, because Integer
     * values outside the small cached range are separate objects.
     */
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

    /**
     * The field is isNewVal but the accessors are getNewVal and setNewVal. It is a Boolean, so
     * getNewVal can return null, and unboxing that into a boolean throws NullPointerException.
     */
    public Boolean getNewVal() {
        return isNewVal;
    }

    public void setNewVal(Boolean newVal) {
        isNewVal = newVal;
    }
}
