/*
 * Maps one weighing record onto the weight_data collection; the only field it adds to
 * WeightDataDto is the Mongo id, generated on insert when null.
 */
package com.valdanix.vehicle.weight.model;

import com.valdanix.vehicle.weight.dto.WeightDataDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重数据
 */
@Document(collection = "weight_data")
public class WeightData extends WeightDataDto {

    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
