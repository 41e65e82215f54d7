/*
 * Keeps the time of the latest weighing record per device and sub-device in the central cache, so
 * that VehicleWeightDataProcService can spot repeats.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.valdanix.util.redis.ICentralCacheService;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 称重系统缓存最新数据时间 辅助服务 用于数据去重
 */
@Service
public class VehicleWeightLatestDataService
{
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightLatestDataService.class);

    @Autowired
    private ICentralCacheService ccs;

    private static final String KEY = "VEHICLE_WEIGHT_LATEST";

    /**
     * 保存到缓存
     * 
     * @param data
     */
    public void saveLatestRecord(WeightDataDto data)
    {
        // The key is the device id, "_", KEY and the sub-device id. For example, "WB001" and "2"
        // give "WB001_VEHICLE_WEIGHT_LATEST2", and a null sub-device id ends the key in "null".
        String key = data.getDeviceId() + "_" + KEY + data.getSubDeviceId();
        ccs.putObject(key, data.getTime());
    }

    /**
     * 获取缓存中的最新记录
     * 
     * @param deviceId
     * @param subDeviceId
     * @return
     */
    public Long getLatestRecord(String deviceId, String subDeviceId)
    {
        // This must build the key exactly as saveLatestRecord does, or lookups never find the
        // saved times.
        return (Long)ccs.getObject(deviceId + "_" + KEY + subDeviceId, Long.class);
    }


}
