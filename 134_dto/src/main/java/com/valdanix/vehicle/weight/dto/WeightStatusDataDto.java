/*
 * One terminal status report: battery voltage plus the hardwire and framewire version strings for
 * a device. Its timestamp is named dateTime rather than time, as in the other weight DTOs.
 * createTime is a Long here but a Date in WeightDataDto, so a copy between them needs a
 * conversion.
 */
package com.valdanix.vehicle.weight.dto;

/**
 * 称重终端状态数据
 */
public class WeightStatusDataDto {

    /**
     * A string id of its own; no code here fills it.
     */
    private String id;
    private String deviceId;
    /** 数据时间 */
    private Long dateTime;
    /** 电池电量 */
    private Double batteryVoltage;
    /** 硬件版本 */
    private String hardwireVersion;
    /** 软件版本 */
    private String framewireVersion;
    /** 入库时间 */
    private Long createTime;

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

    /**
     * The deployment tests fill it with epoch milliseconds, either System.currentTimeMillis() or
     * 3000.
     */
    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public Double getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(Double batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getHardwireVersion() {
        return hardwireVersion;
    }

    public void setHardwireVersion(String hardwireVersion) {
        this.hardwireVersion = hardwireVersion;
    }

    public String getFramewireVersion() {
        return framewireVersion;
    }

    public void setFramewireVersion(String framewireVersion) {
        this.framewireVersion = framewireVersion;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
