package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.SettingData;

/**
 * 车辆信息
 */
public interface IVehicleSettingService {

    /**
     * 下发消息
     * @param data
     */
    void publish(SettingData data);
}
