/*
 * Holds one oil-level and temperature reading from a device: where it came from, meaning device,
 * interface and protocol code, when it was taken, what was measured with units, and the values
 * themselves. Every field is a boxed or reference type, so each starts as null and any getter can
 * return null until set. Date fields are stored and returned by reference, so changing a returned
 * Date changes this object.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Date;

public class VehicleOilWaterDto implements Serializable {
    /** 创建时间 */
    private Date createTime;
    /** 设备号 */
    private String deviceId;
    /** 接口号 */
    private Integer interfaceId;
    /** 传输协议 */
    private String subProtocolCode;
    /** 时间 */
    private Date time;
    /** 测量类型  */
    private String measureType;
    /** 上次重启使用单位 */
    private String usedUnit;
    /** 上次重启使用值 */
    private String usedVal;
    /** 剩余油量单位  */
    private String remainUnit;
    /** 实际油量值 */
    private Float actualVal;
    /** 温度 */
    private Float temperature;
    /** 计数器 */
    private Integer count;
    /** 油温值 */
    private Float tempVal;
    /** 新老数据的标识、true表示新数据、false表示老数据 */
    private Boolean isNewVal;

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

    /**
     * The value is held as text, unlike actualVal and tempVal, so callers must parse it
     * themselves.
     */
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

    /**
     * Returns a boxed Float that is null when unset; assigning it to a primitive float throws
     * NullPointerException.
     */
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

    /**
     * Follows bean naming for a property called newVal, not isNewVal; being a Boolean, it uses get
     * rather than is, and null means the flag was never set.
     */
    public Boolean getNewVal() {
        return isNewVal;
    }

    public void setNewVal(Boolean newVal) {
        isNewVal = newVal;
    }
}
