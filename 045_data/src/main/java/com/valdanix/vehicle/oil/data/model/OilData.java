/*
 * MongoDB document for the oil_data collection: the OilDto fields plus an _id key.
 */
package com.valdanix.vehicle.oil.data.model;

import com.valdanix.vehicle.oil.data.dto.OilDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 油量数据
 */
@Document(collection = "oil_data")
public class OilData extends OilDto {
    @Id
    private String id;
}
