/*
 * Bundles the inputs for querying several terminals at once: a list of guids and a GPS-valid flag.
 * The no-argument constructor leaves both null, and the list is stored by reference, not copied.
 */
package com.valdanix.vehicle.data.dto;

import java.util.List;

/**
 * 描述:
 * 批量终端查询Dto定义
 */
public class MultiDeviceQueryDto {
    Boolean gpsValid;
    List<String> guids;

    public MultiDeviceQueryDto(){

    }

    public MultiDeviceQueryDto(Boolean gpsValid, List<String> guids) {
        this.gpsValid = gpsValid;
        this.guids = guids;
    }

    public Boolean getGpsValid() {
        return gpsValid;
    }

    public void setGpsValid(Boolean gpsValid) {
        this.gpsValid = gpsValid;
    }

    public List<String> getGuids() {
        return guids;
    }

    public void setGuids(List<String> guids) {
        this.guids = guids;
    }
}
