/*
 * Plain mutable holder for one vehicle fault: device id, GPS position, time, fault code and text,
 * and creation time, with a getter and setter per field; FaultData extends it to store it.
 */
package com.valdanix.vehicle.alarm.data.dto;

/**
 * 故障数据
 */
public class FaultDataDto {

    private String deviceId;
    /**
     * The data test expects the position and time to carry the device message's gps_longitude and
     * timestamp parameters, 120.5 and 1500 there, not values from the fault entry itself.
     */
    private double gpsLongtitude;
    private double gpsLatitude;
    /**
     * time and createTime are primitives, so an unset value reads as 0, never null.
     */
    private long time;
    private String faultCode;
    private String faultDescibe;
    private long createTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public double getGpsLongtitude() {
        return gpsLongtitude;
    }

    public void setGpsLongtitude(double gpsLongtitude) {
        this.gpsLongtitude = gpsLongtitude;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultDescibe() {
        return faultDescibe;
    }

    public void setFaultDescibe(String faultDescibe) {
        this.faultDescibe = faultDescibe;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
