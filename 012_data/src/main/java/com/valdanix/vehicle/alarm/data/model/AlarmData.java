/*
 * Stores each alarm as a MongoDB document in vehicle_alarm_data: the fields of VehicleAlarmDto
 * plus a document id, a business type and a creation time.
 */
package com.valdanix.vehicle.alarm.data.model;

import com.valdanix.vehicle.alarm.data.dto.VehicleAlarmDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 告警数据
 */
@Document(collection = "vehicle_alarm_data")
public class AlarmData extends VehicleAlarmDto {

    /**
     * When the id is null on insert, Spring Data MongoDB fills it with a generated ObjectId
     * string.
     */
    @Id
    private String id;
    private String businessType;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
