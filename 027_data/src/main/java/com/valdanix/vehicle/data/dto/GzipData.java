package com.valdanix.vehicle.data.dto;

/**
 * 车辆GZIP数据
 */
public class GzipData extends GuidData {
}
