/*
 * Maps one weighing-terminal alarm onto the weight_alarm collection, adding a Mongo id and a
 * creation time to WeightAlarmDto's fields.
 */
package com.valdanix.vehicle.weight.model;

import com.valdanix.vehicle.weight.dto.WeightAlarmDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重终端报警数据
 */
@Document(collection = "weight_alarm")
public class WeightAlarm extends WeightAlarmDto {

    @Id
    private String id;

    /**
     * Held as a Long, whereas RfidWeightData keeps its createTime as a Date.
     */
    private Long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
