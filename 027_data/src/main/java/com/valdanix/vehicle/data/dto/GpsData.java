/*
 * Immutable GPS point returned by queries: one of two constructors fixes every value, and only
 * getters follow. The first constructor takes the oil level and leaves createTime null. The second
 * takes createTime instead and passes 0 as the oil level when it delegates to the first.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;

/**
 * GPS点 (查询结果)
 */
public class GpsData implements Serializable {

    /**
     * Boxed so that it can be null: only the second constructor assigns it.
     */
    private Long createTime;
    private String guid;
    private double latitude;
    private double longitude;
    private float altitude;
    private long occurTime;
    private long gpsTime;
    private int gpsCount;
    private float speed;
    private float direction;
    private boolean ignitionStatus;
    private boolean gpsValid;
    private float oilLevel;

    /**
     * Copies each argument as given, with no range checks on latitude, longitude, speed or
     * direction.
     */
    public GpsData(String guid, double latitude, double longitude, float altitude, long occurTime, long gpsTime, int gpsCount, float speed, float direction, boolean ignitionStatus, boolean gpsValid, float oilLevel) {
        this.guid = guid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.occurTime = occurTime;
        this.gpsTime = gpsTime;
        this.gpsCount = gpsCount;
        this.speed = speed;
        this.direction = direction;
        this.ignitionStatus = ignitionStatus;
        this.gpsValid = gpsValid;
        this.oilLevel = oilLevel;
    }

    /**
     * Delegates with oilLevel 0, then sets createTime. An object built here always reports
     * getOilLevel() as 0.0, and createTime is null only if null was passed.
     */
    public GpsData(Long createTime, String guid, double latitude, double longitude, float altitude, long occurTime, long gpsTime, int gpsCount, float speed, float direction, boolean ignitionStatus, boolean gpsValid) {
        this(guid, latitude, longitude, altitude, occurTime, gpsTime, gpsCount, speed, direction, ignitionStatus, gpsValid, 0);
        this.createTime = createTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getGuid() {
        return guid;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public int getGpsCount() {
        return gpsCount;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public boolean getIgnitionStatus() {
        return ignitionStatus;
    }

    public boolean getGpsValid() {
        return gpsValid;
    }

    public float getOilLevel() {
        return oilLevel;
    }

}
