/*
 * Stand-in for the maker's device-config service: the relations are read from the app's settings,
 * device-config.relations.<extension device id>: <master device id>.
 */
package com.valdanix.device.config.api.service.impl;

import com.valdanix.device.config.api.dto.DeviceRelationDto;
import com.valdanix.device.config.api.service.IDeviceRelationApiService;
import com.valdanix.dto.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class DeviceRelationApiServiceImpl implements IDeviceRelationApiService {

    public static final String PREFIX = "device-config.relations.";

    @Autowired
    private Environment environment;

    @Override
    public Result<DeviceRelationDto> getByExtendDeviceId(String extendDeviceId) {
        String masterDeviceId = environment.getProperty(PREFIX + extendDeviceId);
        if (masterDeviceId == null) {
            return Result.newSuccess();
        }
        DeviceRelationDto dto = new DeviceRelationDto();
        dto.setDeviceId(masterDeviceId);
        dto.setExtendDeviceId(extendDeviceId);
        return Result.newSuccess(dto);
    }
}
