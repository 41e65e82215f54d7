package com.valdanix.vehicle.data.dto;

/**
 * 车辆多媒体事件
 */
public class MultimediaEventData extends GuidData {
}
