/*
 * Stores a FaultDataDto as a MongoDB document in vehicle_fault_data, adding only the document id.
 */
package com.valdanix.vehicle.alarm.data.model;

import com.valdanix.vehicle.alarm.data.dto.FaultDataDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 故障数据
 */
@Document(collection = "vehicle_fault_data")
public class FaultData extends FaultDataDto {

    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
