/*
 * Holds just occurrence time, GPS speed and GPS time, all defaulting to zero until set.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;

public class VehicleMiniAttr implements Serializable {

    /**
     * 发生时间
     */
    private long occurTime;

    /**
     * GPS速度(km/h)
     */
    private float gpsSpeed;

    /**
     * gps定位时间
     */
    private long gpsTime;

    /**
     * Epoch milliseconds, as the same field in VehicleAttr.
     */
    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public float getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(float gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }

}
