/*
 * Mutable holder for one weighing record from a device: record id, packet code, gross, tare and
 * load weights, two slope and intercept pairs, a CRC value with its check result, a time value, a
 * count and the device id. Fields are boxed and package-private, so each starts as null and
 * classes in this package can read or write them directly, without the accessors.
 */
package com.valdanix.vehicle.data.dto;

public class VehicleWeightDto {
    /**
     * Every boxed field stays null until set; unboxing a getter result into a primitive, such as
     * double w = getGrossWeight(), throws NullPointerException.
     */
    Long id;
    String dataPacketCode;
    Double grossWeight;    //总重
    Double tareWeight;
    Double totalWeight;//本次载重
    Double upIntercept;
    Double upSlope;
    Double downIntercept;
    Double downSlope;
    /**
     * The CRC value and its pass flag are set independently; nothing here checks that they agree.
     */
    Integer crc;
    Boolean passCrcCheck;
    Long time;
    Integer totalCount;

    String deviceId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getGrossWeight() {
        return grossWeight;
    }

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

    public void setCrc(Integer crc) {
        this.crc = crc;
    }

    /**
     * May return null when the check result was never set, so writing if (getPassCrcCheck())
     * throws NullPointerException in that case.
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

    /**
     * Returns null until set, like every other field here.
     */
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
