/*
 * Immutable oil-level query result. The single constructor fixes the guid, the oil level and the
 * two long times occurTime and gpsTime, and only getters follow, so a changed value needs a new
 * object.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;

/**
 * 油位 (查询结果)
 */
public class OilData implements Serializable {

    private String guid;
    private float oilLevel;
    private long occurTime;
    private long gpsTime;

    public OilData(String guid, float oilLevel, long occurTime, long gpsTime) {
        this.guid = guid;
        this.oilLevel = oilLevel;
        this.occurTime = occurTime;
        this.gpsTime = gpsTime;
    }

    public String getGuid() {
        return guid;
    }

    public float getOilLevel() {
        return oilLevel;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public long getGpsTime() {
        return gpsTime;
    }

}
