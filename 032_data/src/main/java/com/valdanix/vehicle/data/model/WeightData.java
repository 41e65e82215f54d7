/*
 * MongoDB document for the weight_data collection. It inherits the data fields of VehicleWeightDto
 * and adds the document key and a device type, with plain accessors and no logic.
 */
package com.valdanix.vehicle.data.model;

import com.valdanix.vehicle.data.dto.VehicleWeightDto;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆称重数据
 */
@Document(collection = "weight_data")
public class WeightData extends VehicleWeightDto implements Serializable {

    /**
     * Mapped to the document's _id.
     */
    @Id
    private String id;
    private String deviceType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

}
