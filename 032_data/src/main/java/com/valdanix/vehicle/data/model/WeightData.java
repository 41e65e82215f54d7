package com.valdanix.vehicle.data.model;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆称重数据
 */
@Document(collection = "weight_data")
public class WeightData implements Serializable {

    @Id
    private String id;
    private String deviceId;
    private String deviceType;
    private String dataPacketCode;
    private Double grossWeight;
    private Double tareWeight;
    private Double totalWeight;
    private Double upIntercept;
    private Double upSlope;
    private Double downIntercept;
    private Double downSlope;
    private Integer crc;
    private Boolean passCrcCheck;
    private Long time;
    private Integer totalCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getDataPacketCode() {
        return dataPacketCode;
    }

    public void setDataPacketCode(String dataPacketCode) {
        this.dataPacketCode = dataPacketCode;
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

    public Double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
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

}
