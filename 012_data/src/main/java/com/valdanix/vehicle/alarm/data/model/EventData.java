/*
 * Stores an EventDataDto as a MongoDB document in vehicle_event_data, adding the document id and a
 * primitive creation time that reads 0 until it is set.
 */
package com.valdanix.vehicle.alarm.data.model;

import com.valdanix.vehicle.alarm.data.dto.EventDataDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 事件数据
 */
@Document(collection = "vehicle_event_data")
public class EventData extends EventDataDto {

    @Id
    private String id;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
