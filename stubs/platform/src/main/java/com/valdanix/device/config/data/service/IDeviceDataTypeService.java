/*
 * Stand-in for the maker's device-config service: the data types configured for a device.
 */
package com.valdanix.device.config.data.service;

import com.valdanix.device.config.data.dto.DeviceDataTypeDto;

import java.util.List;

public interface IDeviceDataTypeService {

    /** The configurations of this data type on all interfaces of the device (empty when none). */
    List<DeviceDataTypeDto> getByDataType(String deviceId, String dataType);

    /** The configuration of this data type on one interface of the device (empty when none). */
    List<DeviceDataTypeDto> getByInterfaceIdDataType(String deviceId, Integer interfaceId, String dataType);
}
