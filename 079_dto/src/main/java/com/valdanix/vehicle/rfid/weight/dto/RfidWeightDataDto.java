/*
 * Adds the time, a boxed Long that is null until set, to the base weighing fields.
 */
package com.valdanix.vehicle.rfid.weight.dto;

/**
 * RFID称重数据
 */
public class RfidWeightDataDto extends BaseRfidWeightDto {

    private Long time;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
