/*
 * Serializable pair of a guid string and a data-item map, with plain accessors. The subclasses in
 * this package add no members; they only name the kind of report.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * 车辆上报给订阅者的数据: guid (设备类型+设备编号) 和数据项
 */
public class GuidData implements Serializable {

    private String guid;
    private Map<String, Object> data;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

}
