package com.valdanix.vehicle.weight.model;

import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重终端状态数据 (id 即状态数据的 id)
 */
@Document(collection = "weight_status_data")
public class WeightStatusData extends WeightStatusDataDto {
}
