/*
 * Abstract base of the RFID weighing records; RfidWeightDataDto extends it and adds the time. It
 * only carries values: no getter derives one weight from another, so gross, tare and net are each
 * stored exactly as set.
 */
package com.valdanix.vehicle.rfid.weight.dto;

/**
 * RFID称重数据: 设备、卡号与称重值
 */
public abstract class BaseRfidWeightDto {

    private String deviceId;
    private String rfidCardId;
    private String weightSubDeviceId;
    private String weightNo;
    /**
     * All weights are boxed Doubles, so an unset weight is null, not 0.0. Unboxing one without a
     * check throws NullPointerException.
     */
    private Double grossWeight;
    private Double tareWeight;
    private Double netWeight;
    /**
     * weightTotalCount is a boxed Integer and weightTotalWeight a boxed Double, and each is null
     * until set. Nothing here ties them to the single-weighing fields above.
     */
    private Integer weightTotalCount;
    private Double weightTotalWeight;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRfidCardId() {
        return rfidCardId;
    }

    public void setRfidCardId(String rfidCardId) {
        this.rfidCardId = rfidCardId;
    }

    public String getWeightSubDeviceId() {
        return weightSubDeviceId;
    }

    public void setWeightSubDeviceId(String weightSubDeviceId) {
        this.weightSubDeviceId = weightSubDeviceId;
    }

    public String getWeightNo() {
        return weightNo;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    public Double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(Double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public Double getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(Double tareWeight) {
        this.tareWeight = tareWeight;
    }

    public Double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(Double netWeight) {
        this.netWeight = netWeight;
    }

    public Integer getWeightTotalCount() {
        return weightTotalCount;
    }

    public void setWeightTotalCount(Integer weightTotalCount) {
        this.weightTotalCount = weightTotalCount;
    }

    public Double getWeightTotalWeight() {
        return weightTotalWeight;
    }

    public void setWeightTotalWeight(Double weightTotalWeight) {
        this.weightTotalWeight = weightTotalWeight;
    }
}
