package com.valdanix.vehicle.position.weight.dto;

/**
 * 位置称重数据: a position-weight record as 015's PositionWeighUtils throws it (device, card,
 * weights, GPS and weighing time, all held by the base).
 */
public class PositionWeightDto extends BasePositionWeightDto {
}
