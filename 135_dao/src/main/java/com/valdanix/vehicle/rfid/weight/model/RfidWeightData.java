package com.valdanix.vehicle.rfid.weight.model;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * RFID称重数据
 */
@Document(collection = "vehicle_rfid_weight_data")
public class RfidWeightData {

    @Id
    private String id;
    private String deviceId;
    private String rfidCardId;
    private String weightSubDeviceId;
    private String weightNo;
    private Double grossWeight;
    private Double tareWeight;
    private Double netWeight;
    private Integer weightTotalCount;
    private Double weightTotalWeight;
    private Long time;
    private Date createTime;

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

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
