package com.valdanix.vehicle.data.model;

import com.valdanix.vehicle.data.dto.ObdDataDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆OBD数据, 以 id 为主键
 */
@Document(collection = "obd_data")
public class ObdData extends ObdDataDto {
}
