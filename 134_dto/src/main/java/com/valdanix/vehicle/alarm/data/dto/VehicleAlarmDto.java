/*
 * Carries one alarm record: device, alarm type, status code, start and end time, and a file id
 * plus a picture URL for attached media. It has no logic. Every field is a boxed type, so unset
 * values stay null and unboxing them throws.
 */
package com.valdanix.vehicle.alarm.data.dto;

/**
 * 告警数据
 */
public class VehicleAlarmDto {

    private String deviceId;
    private String alarmType;
    private Integer status;
    private Long time;
    /**
     * Independent of time; nothing here checks that it is not earlier than time.
     */
    private Long endTime;
    private String fileId;
    private String picUrl;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
