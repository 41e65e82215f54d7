/*
 * Maps one weighing-sensor record onto weight_sensor_data; the only field it adds to
 * WeightSensorDataDto is the Mongo id, generated on insert when null.
 */
package com.valdanix.vehicle.weight.model;

import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重传感器数据
 */
@Document(collection = "weight_sensor_data")
public class WeightSensorData extends WeightSensorDataDto {

    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
