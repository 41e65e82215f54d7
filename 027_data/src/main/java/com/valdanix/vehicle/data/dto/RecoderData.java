package com.valdanix.vehicle.data.dto;

/**
 * 车辆行驶记录数据
 */
public class RecoderData extends GuidData {
}
