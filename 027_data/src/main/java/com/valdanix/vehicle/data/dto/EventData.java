/*
 * Serializable event report of one vehicle: the device id, held in the field deciveId, and a
 * free-form map of data items. Both use plain accessors and are null until set.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * 车辆事件上报
 */
public class EventData implements Serializable {

    private String deciveId;
    private Map<String, Object> data;

    public String getDeciveId() {
        return deciveId;
    }

    public void setDeciveId(String deciveId) {
        this.deciveId = deciveId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

}
