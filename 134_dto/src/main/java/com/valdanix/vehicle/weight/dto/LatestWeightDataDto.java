package com.valdanix.vehicle.weight.dto;

/**
 * 设备最新一条称重数据 (121's name of LastWeightDataDto; the copy target of the latest query)
 */
public class LatestWeightDataDto extends LastWeightDataDto {
}
