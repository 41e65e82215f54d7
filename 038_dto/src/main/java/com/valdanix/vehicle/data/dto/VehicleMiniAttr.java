/*
 * Serializable holder of a reduced vehicle record with event time, GPS speed and GPS time, both
 * times defaulting to construction time.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Date;

public class VehicleMiniAttr implements Serializable {
    private Date occurTime = new Date();
    private float gpsSpeed;
    private Date gpsTime =new Date();

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public float getGpsSpeed() {
        return gpsSpeed;
    }

    /**
     * The value is stored in gpsSpeed and read back through getGpsSpeed.
     */
    public void setGpsSpeed(float speed) {
        this.gpsSpeed = speed;
    }

    public Date getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Date gpsTime) {
        this.gpsTime = gpsTime;
    }
}
