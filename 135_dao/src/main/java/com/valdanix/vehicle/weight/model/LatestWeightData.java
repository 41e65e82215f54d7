/*
 * Maps a device's latest weighing data onto latest_weight_data; unlike LatestWeightAlarm, the id
 * is not taken from the device id, so it is whatever the caller sets.
 */
package com.valdanix.vehicle.weight.model;

import com.valdanix.vehicle.weight.dto.LastWeightDataDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 设备最新一条称重数据
 */
@Document(collection = "latest_weight_data")
public class LatestWeightData extends LastWeightDataDto {

    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
