/*
 * Holds one RFID weighing record as a point in metric rfid_weight_data. deviceId is the only tag
 * field and time is the timestamp field. The card id, weighing sub-device, weighing number, gross,
 * tare and net weights, and running count and weight are all value fields, written and read
 * through the tsdb DAO.
 */
package com.valdanix.vehicle.rfid.weight.tsdb.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.io.Serializable;

/**
 * RFID称重数据, 存于百度时序数据库
 */
@Metric(name = "rfid_weight_data")
public class RfidWeightData implements Serializable {

    /* 设备Id */
    @TagField
    private String deviceId;

    /* 数据时间戳 */
    @TimeField
    private Long time;

    /* RFID卡号 */
    @ValueField
    private String rfidCardId;

    /* 称重子设备Id */
    @ValueField
    private String weightSubDeviceId;

    /* 称重编号 */
    @ValueField
    private String weightNo;

    /* 毛重 */
    @ValueField
    private Double grossWeight;

    /* 皮重 */
    @ValueField
    private Double tareWeight;

    /* 净重 */
    @ValueField
    private Double netWeight;

    /* 累计称重次数 */
    @ValueField
    private Integer weightTotalCount;

    /* 累计称重重量 */
    @ValueField
    private Double weightTotalWeight;

    /**
     * The sole tag field, whereas the card number is a value here; in the read metric
     * vehicle_rfid_data it is a tag.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Boxed, so a record saved without a time carries null rather than 0.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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

    /**
     * Gross, tare and net are independent boxed Doubles. Nothing here derives net from gross minus
     * tare, so 15.5, 5.5 and 10.0 are each stored as sent.
     */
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

    /**
     * Boxed Integer, null when no running count was reported.
     */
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
