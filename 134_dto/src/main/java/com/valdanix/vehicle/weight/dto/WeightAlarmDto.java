/*
 * One terminal alarm: a device id, a Long time and an integer alarm state. The Mongo deployment
 * test publishes these to the alarm topic and expects the newest one per device to be kept.
 */
package com.valdanix.vehicle.weight.dto;

/**
 * 称重终端报警数据
 */
public class WeightAlarmDto {

    private String deviceId;
    /** 报警时间 */
    private Long time;
    /** 报警状态 (alarmFlag) */
    private Integer alarmState;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(Integer alarmState) {
        this.alarmState = alarmState;
    }
}
