package com.valdanix.vehicle.data.dto;

/**
 * 车辆CAN数据
 */
public class CanData extends GuidData {
}
