/*
 * Stand-in for the maker's device-config service: reads a device's data types from Redis.
 * The hash "device_config:data_type:<deviceId>:<dataType>" maps each interface id to the id of the
 * device whose data it is, e.g. HSET device_config:data_type:vehic0001:VEHICLE_OIL 2 vehic0001.
 * Active only where the app has Spring Data Redis on its classpath.
 */
package com.valdanix.device.config.data.service.impl;

import com.valdanix.device.config.data.dto.DeviceDataTypeDto;
import com.valdanix.device.config.data.sdk.DeviceConfigSdk;
import com.valdanix.device.config.data.service.IDeviceDataTypeService;
import com.valdanix.device.config.data.service.IDeviceInterfaceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnClass(name = "org.springframework.data.redis.core.StringRedisTemplate")
public class RedisDeviceConfigService implements IDeviceDataTypeService, IDeviceInterfaceService {

    public static final String KEY_PREFIX = "device_config:data_type:";

    @Autowired
    private StringRedisTemplate redisTemplate;

    @PostConstruct
    public void register() {
        DeviceConfigSdk.register(this);
    }

    @Override
    public List<DeviceDataTypeDto> getByDataType(String deviceId, String dataType) {
        List<DeviceDataTypeDto> list = new ArrayList<>();
        for (String linked : redisTemplate.<String, String>opsForHash().values(KEY_PREFIX + deviceId + ":" + dataType)) {
            list.add(new DeviceDataTypeDto(linked));
        }
        return list;
    }

    @Override
    public List<DeviceDataTypeDto> getByInterfaceIdDataType(String deviceId, Integer interfaceId, String dataType) {
        String linked = redisTemplate.<String, String>opsForHash().get(KEY_PREFIX + deviceId + ":" + dataType, String.valueOf(interfaceId));
        return linked == null ? Collections.emptyList() : Collections.singletonList(new DeviceDataTypeDto(linked));
    }
}
