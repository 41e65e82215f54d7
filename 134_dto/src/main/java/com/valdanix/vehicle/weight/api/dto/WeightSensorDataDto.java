package com.valdanix.vehicle.weight.api.dto;

/**
 * 称重传感器数据 (界面接口所用的名字)
 */
public class WeightSensorDataDto extends com.valdanix.vehicle.weight.dto.WeightSensorDataDto {
}
