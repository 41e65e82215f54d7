/*
 * Describes a stored reading in the collection named by COLLECTION_NAME, adding report, creation
 * and index time fields to the base values. The string constants give field and index names to use
 * in queries.
 */
package com.valdanix.vehicle.water.data.dto;

import java.io.Serializable;

/**
 * 示数和累计量数据
 */
public class WaterDto extends BaseWaterDto implements Serializable {

    public final static String COLLECTION_NAME = "water_data";

    public final static String FIELD_CREATE_TIME = "createTime";
    public final static String FIELD_UPDATE_TIME = "updateTime";

    /**
     * This index name pairs the fields named by DEVICEID and TIME.
     */
    public static final String DEVICEID_TIME_INDEX = "deviceId_time";
    public static final String DEVICEID = "deviceId";
    public static final String TIME = "time";
    /** 设备上报时间 **/
    private Long occurTime;
    /** 创建时间 **/
    private Long createTime;
    /** 索引用的时间字段 **/
    private Long time;

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }


    public Long getTime() {
        return time;
    }

    /**
     * Kept apart from occurTime and createTime; nothing here fills it, so callers must set it.
     */
    public void setTime(Long time) {
        this.time = time;
    }
}
