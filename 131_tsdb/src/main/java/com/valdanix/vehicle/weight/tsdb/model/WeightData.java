/*
 * Maps one point of the weight_data metric in TSDB to a Java bean through annotations. deviceId is
 * the only tag, time is the point timestamp, and every other field is a stored value. Where a
 * value name is given explicitly it is snake_case and can differ from the field, as when
 * dataPacketCode is stored as data_pack_code. Readers such as TsdbWeightDataDao request these tag
 * and value names when they build a query.
 */
package com.valdanix.vehicle.weight.tsdb.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.io.Serializable;
import java.util.Date;

@Metric(name = "weight_data")
public class WeightData implements Serializable {


    /**
     * Stored as a value, not as the point timestamp. No explicit name is given, so the
     * annotation's default applies.
     */
    @ValueField
    private Date createTime;


    //设备编号
    @TagField
    private String deviceId;

    //数据包编号
    @ValueField(name = "data_pack_code")
    private String dataPacketCode;

    /**
     * Unlike deviceId, this is stored as a value rather than a tag, and it takes the annotation's
     * default name.
     */
    @ValueField
    private String subDeviceId;


    //毛重
    @ValueField(name = "gross_weight")
    private Double grossWeight;

    /**
     * The stored name is tare_weight. Renaming the Java field does not change it; only the
     * annotation value does.
     */
    @ValueField(name = "tare_weight")
    private Double tareWeight;

    @ValueField(name = "total_weight")
    private Double totalWeight;

    //上行电压截距
    @ValueField(name = "up_intercept")
    private Double upIntercept;

    /**
     * Stored under up_slope, beside up_intercept.
     */
    @ValueField(name = "up_slope")
    private Double upSlope;

    //下行电压截距
    @ValueField(name = "down_intercept")
    private Double downIntercept;

    /**
     * Stored under down_slope, beside down_intercept.
     */
    @ValueField(name = "down_slope")
    private Double downSlope;

    /**
     * The checksum and the pass_crc_check result below are both carried as stored values; nothing
     * in this class computes or checks them.
     */
    @ValueField(name = "crc")
    private Integer crc;

    @ValueField(name = "pass_crc_check")
    private Boolean passCrcCheck;

    //联网仪表数据包时间戳
    @TimeField
    private Long time;


    /**
     * Stored under total_count. Like the other wrapper-typed fields it can hold null, which
     * callers must allow for when unboxing.
     */
    @ValueField(name = "total_count")
    private Integer totalCount;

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

    public String getDataPacketCode() {
        return dataPacketCode;
    }

    public void setDataPacketCode(String dataPacketCode) {
        this.dataPacketCode = dataPacketCode;
    }

    public String getSubDeviceId() {
        return subDeviceId;
    }

    public void setSubDeviceId(String subDeviceId) {
        this.subDeviceId = subDeviceId;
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
