package com.valdanix.vehicle.data.dto;

/**
 * 车辆升级结果
 */
public class UpgradeResultData extends GuidData {
}
