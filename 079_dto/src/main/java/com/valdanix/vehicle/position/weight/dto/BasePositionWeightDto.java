/*
 * Abstract data holder that adds a GPS time and a weighing time, both nullable Long values, to the
 * fields it inherits from BaseRfidWeightDto.
 */
package com.valdanix.vehicle.position.weight.dto;

import com.valdanix.vehicle.rfid.weight.dto.BaseRfidWeightDto;

public abstract class BasePositionWeightDto extends BaseRfidWeightDto {

    /**
     * GPS时间
     */

    private Long gpsTime;
    /**
     * 称重时间
     */

    private Long weightTime;

    public Long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Long gpsTime) {
        this.gpsTime = gpsTime;
    }

    public Long getWeightTime() {
        return weightTime;
    }

    public void setWeightTime(Long weightTime) {
        this.weightTime = weightTime;
    }
}
