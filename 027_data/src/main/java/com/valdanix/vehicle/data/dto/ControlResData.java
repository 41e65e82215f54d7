package com.valdanix.vehicle.data.dto;

/**
 * 车辆控制应答
 */
public class ControlResData extends GuidData {
}
