/*
 * Declares firmware operations: uploading a firmware file and looking up stored firmware by device
 * type and version.
 */
package com.valdanix.device.upgrade.data.service;

import com.valdanix.device.upgrade.data.dto.DeviceFirmwareDto;
import com.valdanix.device.upgrade.data.dto.DeviceFirmwareFileDto;

/**
 * 设备固件管理
 *
 */
public interface IDeviceFirmwareService {

    /**
     * 固件上传
     */
    void upload(DeviceFirmwareFileDto params);

    /**
     * Lookup needs both the device type and the firmware version.
     */
    DeviceFirmwareDto getByDeviceTypeAndFwVersion(String deviceType, String fwVersion);
}
