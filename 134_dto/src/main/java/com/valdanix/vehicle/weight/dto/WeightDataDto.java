/*
 * Carries one vehicle weighing through the program; the deployment tests send it both over the
 * Kafka weight topic and to the update endpoint. It is a plain bean, and no method enforces the
 * net = gross - tare rule, so netWeight holds whatever the sender set. The tests set only one
 * weight each. The time fields mix types: time is a Long, which the tests fill with epoch
 * milliseconds, while createTime is a Date. LastWeightDataDto and the API-side WeightDataDto
 * extend it, so renaming a property changes their serialized form too.
 */
package com.valdanix.vehicle.weight.dto;

import java.util.Date;

/**
 * 车辆称重数据: 一次过衡的毛重、皮重、净重 (净重 = 毛重 - 皮重)
 */
public class WeightDataDto {

    /** 设备id: 设备类型 + 设备编号 */
    private String deviceId;
    /**
     * Holds the device type part separately; no code here builds deviceId from it and deviceCode.
     */
    private String deviceType;
    /**
     * The device code part of the id, also stored separately and never checked against deviceId.
     */
    private String deviceCode;
    /** 子设备(称重仪表)id */
    private String subDeviceId;
    /** 接入来源 */
    private String acsSource;
    /** 数据包编号 */
    private String dataPacketCode;
    /** 过衡单号 */
    private String weighNo;
    /** 称重时间 */
    private Long time;
    /** 毛重 */
    private Double grossWeight;
    /** 皮重 */
    private Double tareWeight;
    /** 净重 */
    private Double netWeight;
    /** 累计重量 */
    private Double totalWeight;
    /** 累计次数 */
    private Integer totalCount;
    /** 修正重量 */
    private Double reviseWeight;
    /** 上行电压截距 */
    private Double upIntercept;
    /**
     * Slope paired with upIntercept; like every number here, it stays null when the sender omits
     * it.
     */
    private Double upSlope;
    /** 下行电压截距 */
    private Double downIntercept;
    /**
     * Slope paired with downIntercept, stored as given.
     */
    private Double downSlope;
    /** 入库时间 */
    private Date createTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getSubDeviceId() {
        return subDeviceId;
    }

    public void setSubDeviceId(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public String getAcsSource() {
        return acsSource;
    }

    public void setAcsSource(String acsSource) {
        this.acsSource = acsSource;
    }

    public String getDataPacketCode() {
        return dataPacketCode;
    }

    public void setDataPacketCode(String dataPacketCode) {
        this.dataPacketCode = dataPacketCode;
    }

    public String getWeighNo() {
        return weighNo;
    }

    public void setWeighNo(String weighNo) {
        this.weighNo = weighNo;
    }

    /**
     * The TSDB deployment test expects a weighing with time 1000 not to be stored, so this value
     * can decide whether a record is kept.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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

    public Double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Double getReviseWeight() {
        return reviseWeight;
    }

    public void setReviseWeight(Double reviseWeight) {
        this.reviseWeight = reviseWeight;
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

    /**
     * The tests leave it null when sending; the Mongo test expects it to be set after saving.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
