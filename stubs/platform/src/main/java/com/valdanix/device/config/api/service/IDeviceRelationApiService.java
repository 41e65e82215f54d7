/*
 * Stand-in for the maker's device-config API: which master device an extension device is mounted on.
 */
package com.valdanix.device.config.api.service;

import com.valdanix.device.config.api.dto.DeviceRelationDto;
import com.valdanix.dto.Result;

public interface IDeviceRelationApiService {

    /** The relation of the extension device, or a successful Result with no ret when it has none. */
    Result<DeviceRelationDto> getByExtendDeviceId(String extendDeviceId);
}
