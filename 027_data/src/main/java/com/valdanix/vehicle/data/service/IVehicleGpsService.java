package com.valdanix.vehicle.data.service;

import com.valdanix.das.msg.IMsg;

/**
 * 车辆GPS信息
 */
public interface IVehicleGpsService {

    /**
     * 处理车辆定位信息
     * @param deviceNumber
     * @param msg
     */
    void processGpsData(String deviceNumber, IMsg msg);
}
