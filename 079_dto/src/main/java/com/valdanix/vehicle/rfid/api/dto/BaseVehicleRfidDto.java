/*
 * Abstract holder of the fields shared by VehicleRfidDto and YeWuCustomVehicleRfidDto, so both
 * shapes carry the same sub-device, source and time fields. Every field is boxed, so an unset
 * value is null rather than 0. Callers that unbox time, occurTime or the record times must check
 * for null first.
 */
package com.valdanix.vehicle.rfid.api.dto;

/**
 * RFID读卡数据: 子设备、读卡时间、来源与记录时间
 */
public abstract class BaseVehicleRfidDto {

    private String subDeviceId;
    /**
     * The read tests compare time against t1, t2 and t3, and filter on it with GTE and LT.
     */
    private Long time;
    private String acsSource;
    private Long occurTime;
    private Long createTime;
    private Long updateTime;

    public String getSubDeviceId() {
        return subDeviceId;
    }

    public void setSubDeviceId(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getAcsSource() {
        return acsSource;
    }

    public void setAcsSource(String acsSource) {
        this.acsSource = acsSource;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
