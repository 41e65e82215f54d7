/*
 * Adds an id to VehicleRfidDto; every other field is inherited.
 */
package com.valdanix.vehicle.rfid.api.dto;

/**
 * 设备最新的RFID读卡数据
 */
public class LatestRfidDataDto extends VehicleRfidDto {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
