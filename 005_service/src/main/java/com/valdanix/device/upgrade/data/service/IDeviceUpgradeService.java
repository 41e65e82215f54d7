package com.valdanix.device.upgrade.data.service;

import com.valdanix.device.upgrade.data.dto.DeviceFirmwareDto;
import com.valdanix.device.upgrade.data.dto.DeviceUpgradeDto;
import com.valdanix.dto.Result;

import java.util.List;

/**
 * 设备升级服务
 *
 */
public interface IDeviceUpgradeService {

    void add(List<DeviceUpgradeDto> params);

    /**
     * 更新设备升级
     *
     * @param deviceId
     * @param fwVersion
     * @param newStatus
     * @return 升级记录
     */
    Result<DeviceUpgradeDto> update(String deviceType, String deviceCode, Integer newStatus);

    /**
     * 获取设备升级
     *
     * @param deviceId
     * @param fwVersion
     * @param status
     * @return 升级记录
     */
    DeviceUpgradeDto getByStatus(String deviceId, String fwVersion, Integer status);

    /**
     * Offset is a long, so positions past the int range can be requested; length stays an int.
     */
    Result<String> getBytes(String deviceType, String deviceCode, long offset, int length);

    /**
     * Same key as IDeviceFirmwareService's lookup, but the answer comes wrapped in Result.
     */
    Result<DeviceFirmwareDto> getByDeviceTypeAndFwVersion(String deviceType, String fwVersion);
}
