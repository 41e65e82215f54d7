package com.valdanix.vehicle.data.dto;

/**
 * 车辆运单数据
 */
public class WayBillData extends GuidData {
}
