/*
 * Keeps the latest read time for each device, sub-device and card in the central cache, so repeats
 * can be found across messages. The save and lookup methods build the same key from those three
 * parts.
 */
package com.valdanix.vehicle.rfid.proc.service;

import com.google.common.base.Preconditions;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.util.redis.ICentralCacheService;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidLatestDataService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidLatestDataService.class);

    @Autowired
    private ICentralCacheService ccs;

    public void saveLatestRecord(VehicleRfidDto data) {
        String key = getRedisKey(data.getDeviceId(), data.getSubDeviceId(), data.getCardNum());
        ccs.putObject(key, data.getTime());
    }

    /**
     * Here espId is the card number; the device id goes through Utils.checkDeviceId, a null card
     * fails the precondition, and null is returned when no time is stored yet.
     */
    public Long getLatestRecord(String deviceId, String espId, String subDeviceId) {
        Utils.checkDeviceId(deviceId);
        Preconditions.checkNotNull(espId, "espId can not be null");
        long startTime = System.currentTimeMillis();
        Long object = ccs.getObject(getRedisKey(deviceId, subDeviceId, espId), Long.class);
        LOGGER.info("css getObject the key[{}] is cost[{}] ", getRedisKey(deviceId, subDeviceId, espId),
                System.currentTimeMillis() - startTime);
        return object;
    }

    /**
     * A null subDeviceId is left out of the key: device "D1", sub-device "S2" and card "C3" give
     * "D1_S2_C3", and without a sub-device the key is "D1_C3".
     */
    private String getRedisKey(String deviceId, String subDeviceId, String espId) {
        StringBuilder sb = new StringBuilder(deviceId).append("_");
        if (subDeviceId != null) {
            sb.append(subDeviceId).append("_");
        }
        sb.append(espId);
        return sb.toString();
    }
}
