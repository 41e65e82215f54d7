package com.valdanix.vehicle.weight.api.dto;

/**
 * 车辆称重数据 (接入与界面接口所用的名字)
 */
public class WeightDataDto extends com.valdanix.vehicle.weight.dto.WeightDataDto {
}
