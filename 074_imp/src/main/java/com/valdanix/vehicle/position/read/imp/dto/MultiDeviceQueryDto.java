/*
 * Request body holding the device guids; the list is null when the request omits guids.
 */
package com.valdanix.vehicle.position.read.imp.dto;

import java.util.List;

/**
 * 多设备最新位置查询参数
 */
public class MultiDeviceQueryDto {

    private List<String> guids;

    public List<String> getGuids() {
        return guids;
    }

    public void setGuids(List<String> guids) {
        this.guids = guids;
    }
}
