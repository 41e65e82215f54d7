package com.valdanix.vehicle.data.dto;

/**
 * 车辆信息点播
 */
public class InfoSubData extends GuidData {
}
