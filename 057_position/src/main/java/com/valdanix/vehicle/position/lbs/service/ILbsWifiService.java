package com.valdanix.vehicle.position.lbs.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

/**
 * 基站/WiFi 定位: 由设备消息中的基站与 WiFi 信息得到经纬度
 */
public interface ILbsWifiService {

    /**
     * iMsg carries mcc, mnc, stationParams and wifiParams among its params.
     */
    Result<?> getLonLatOfLbsWifi(DeviceMsg iMsg);
}
