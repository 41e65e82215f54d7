package com.valdanix.vehicle.data.dto;

/**
 * 车辆提问应答
 */
public class QesResData extends GuidData {
}
