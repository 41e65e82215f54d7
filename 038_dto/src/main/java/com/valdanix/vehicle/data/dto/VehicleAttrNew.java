/*
 * Serializable holder for one vehicle status record: identifier, event time, speed, ignition,
 * remaining oil, two pairs of GPS coordinates, five further boolean flags and a GPS time. It has
 * no logic of its own; every instance field is read and written only through its own getter and
 * setter. Both timestamps start at the moment the object is built unless a setter replaces them.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Date;

public class VehicleAttrNew implements Serializable {
    /**
     * The fixed version keeps serialized instances readable across recompiles; changing it makes
     * earlier serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2403709777396334202L;
    private String guid;
    private Date occurTime = new Date(); //事件时间戳


    //报文更新的数据
    private float speed;
    private boolean ignitionStatus;

    //省标报文平台数据
    private float oilLevel; // 剩余油量

    /**
     * Coordinates default to 0.0, and (0, 0) is a valid position, so a record with no position set
     * still looks located.
     */
    private double gpsLatitude;
    private double gpsLongitude;

    private double gpsDeviationLongitude;
    private double gpsDeviationLatitude;

    private boolean oilNewValue;
    private boolean switching0;
    private boolean switching1;
    private boolean switching2;
    private boolean switching3;
    /**
     * Set by its own new Date() in a separate initializer, so gpsTime may differ from occurTime by
     * a few milliseconds even when neither setter is called.
     */
    private Date gpsTime = new Date();


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    /**
     * Keeps the caller's Date reference as given, so later changes to that Date show up here, and
     * null is accepted.
     */
    public void setOccurTime(Date occurTime) {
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

    /**
     * Returns the same field as isIgnitionStatus, so callers expecting either accessor name see
     * one value.
     */
    public boolean getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(boolean ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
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

    public Date getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Date gpsTime) {
        this.gpsTime = gpsTime;
    }
}
