/*
 * Mutable bean holding one weighing record: gross, total and tare weights, lift and lowering slope
 * and intercept values, a CRC value with its check result, a time, a running weighing count and a
 * device id. The accessors only read or assign fields and derive or validate nothing.
 */
package com.valdanix.vehicle.data.dto;

/**
 * 车辆称重
 */
public class VehicleWeightDto {

    /** 毛重 */
    Double grossWeight;
    /** 数据包编码 */
    String dataPacketCode;
    /** 总重量 */
    Double totalWeight;
    /** 皮重 */
    Double tareWeight;
    /** 举升截距 */
    Double upIntercept;
    /** 举升斜率 */
    Double upSlope;
    /** 下降截距 */
    Double downIntercept;
    /** 下降斜率 */
    Double downSlope;
    /** 校验码 */
    Integer crc;
    /** 是否通过校验 */
    Boolean passCrcCheck;
    /** 时间 */
    Long time;

    /** 累计称重次数 */
    Integer totalCount;

    /** 设备编号 */
    String deviceId;


    /**
     * Every field is a boxed type that stays null until set, so a caller that unboxes a getter
     * into a primitive must handle null first.
     */
    public Double getGrossWeight() {
        return grossWeight;
    }
    
    /**
     * No setter checks its value or links fields, so gross, total and tare weights are stored
     * independently and any consistency among them is up to the caller.
     */
    public void setGrossWeight(Double grossWeight) {
        this.grossWeight = grossWeight;
    }
    public String getDataPacketCode() {
        return dataPacketCode;
    }
    
    public void setDataPacketCode(String dataPacketCode) {
        this.dataPacketCode = dataPacketCode;
    }
    public Double getTotalWeight() {
        return totalWeight;
    }
    
    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }
    public Double getTareWeight() {
        return tareWeight;
    }
    
    public void setTareWeight(Double tareWeight) {
        this.tareWeight = tareWeight;
    }
    public Double getUpIntercept() {
        return upIntercept;
    }
    
    public void setUpIntercept(Double upIntercept) {
        this.upIntercept = upIntercept;
    }
    public Double getUpSlope() {
        return upSlope;
    }
    
    public void setUpSlope(Double upSlope) {
        this.upSlope = upSlope;
    }
    public Double getDownIntercept() {
        return downIntercept;
    }
    
    public void setDownIntercept(Double downIntercept) {
        this.downIntercept = downIntercept;
    }
    public Double getDownSlope() {
        return downSlope;
    }
    
    public void setDownSlope(Double downSlope) {
        this.downSlope = downSlope;
    }
    public Integer getCrc() {
        return crc;
    }
    
    /**
     * The CRC value and its check result are stored separately, and setting one leaves the other
     * unchanged.
     */
    public void setCrc(Integer crc) {
        this.crc = crc;
    }
    /**
     * Returns a Boolean that is null when never set, which differs from false; an unboxing test
     * such as if (getPassCrcCheck()) throws on null.
     */
    public Boolean getPassCrcCheck() {
        return passCrcCheck;
    }
    
    public void setPassCrcCheck(Boolean passCrcCheck) {
        this.passCrcCheck = passCrcCheck;
    }
    public Long getTime() {
        return time;
    }
    
    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
