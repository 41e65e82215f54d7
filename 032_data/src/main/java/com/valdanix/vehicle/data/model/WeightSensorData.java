package com.valdanix.vehicle.data.model;

import com.valdanix.vehicle.data.dto.WeightSensorDataDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆称重传感器数据, 以 id 为主键
 */
@Document(collection = "weight_sensor_data")
public class WeightSensorData extends WeightSensorDataDto {
}
