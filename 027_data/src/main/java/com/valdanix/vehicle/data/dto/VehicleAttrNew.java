/*
 * Carries a reduced vehicle state holding guid, occurrence time, speed, ignition, oil level and
 * new-value flag, position with its deviations, four switches and GPS time, as plain getters and
 * setters with no conversion logic. Property names and accessor names match the same-named members
 * of VehicleAttr, so values can be assigned across one to one. Unlike VehicleAttr, both timestamps
 * start at 0 rather than the current time. With no explicit serialVersionUID, the JVM derives one
 * from the class shape, so adding or removing members changes its serialized identity.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;

public class VehicleAttrNew implements Serializable {

    /**
     * No Javadoc here; in VehicleAttr the same field is commented as the vehicle's primary key.
     */
    private String guid;

    /**
     * Defaults to 0, not to the current time as in VehicleAttr, so an unset value reads as the
     * epoch.
     */
    private long occurTime;

    /**
     * 前台使用速度
     */
    private float speed;

    /**
     * 表示点火状态(系统当前状态)(false:未点火,true:已点火)
     */
    private boolean ignitionStatus;

    /**
     * 油量
     */
    private float oilLevel;

    /**
     * GPS纬度
     */
    private double gpsLatitude;

    /**
     * GPS经度
     */
    private double gpsLongitude;

    /**
     * GPS经度偏差值
     */
    private double gpsDeviationLongitude;

    /**
     * GPS纬度偏差值
     */
    private double gpsDeviationLatitude;

    /**
     * 是否最新计算值
     */
    private boolean oilNewValue;

    /**
     * 开关1 <br>
     * 0:关/1:开
     */
    private boolean switching0;

    /**
     * 开关2 <br>
     * 0:关/1:开
     */
    private boolean switching1;

    /**
     * 开关3 <br>
     * 0:关/1:开
     */
    private boolean switching2;

    /**
     * 开关4 <br>
     * 0:关/1:开
     */
    private boolean switching3;

    /**
     * gps定位时间
     */
    private long gpsTime;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(boolean ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public float getOilLevel() {
        return oilLevel;
    }

    public void setOilLevel(float oilLevel) {
        this.oilLevel = oilLevel;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public double getGpsDeviationLongitude() {
        return gpsDeviationLongitude;
    }

    public void setGpsDeviationLongitude(double gpsDeviationLongitude) {
        this.gpsDeviationLongitude = gpsDeviationLongitude;
    }

    public double getGpsDeviationLatitude() {
        return gpsDeviationLatitude;
    }

    public void setGpsDeviationLatitude(double gpsDeviationLatitude) {
        this.gpsDeviationLatitude = gpsDeviationLatitude;
    }

    /**
     * The field is named oilNewValue, while VehicleAttr uses isOilNewValue, yet both classes
     * expose isOilNewValue and setOilNewValue, so bean-style access sees the same property.
     */
    public boolean isOilNewValue() {
        return oilNewValue;
    }

    public void setOilNewValue(boolean oilNewValue) {
        this.oilNewValue = oilNewValue;
    }

    public boolean isSwitching0() {
        return switching0;
    }

    public void setSwitching0(boolean switching0) {
        this.switching0 = switching0;
    }

    public boolean isSwitching1() {
        return switching1;
    }

    public void setSwitching1(boolean switching1) {
        this.switching1 = switching1;
    }

    public boolean isSwitching2() {
        return switching2;
    }

    public void setSwitching2(boolean switching2) {
        this.switching2 = switching2;
    }

    public boolean isSwitching3() {
        return switching3;
    }

    public void setSwitching3(boolean switching3) {
        this.switching3 = switching3;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }

}
