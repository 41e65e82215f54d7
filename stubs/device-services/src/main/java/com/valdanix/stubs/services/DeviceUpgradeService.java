/*
 * Stand-in for the maker's device-upgrade provider: the upgrades, the latest one of each device kept
 * in memory, and the firmware slices the devices ask for (hex text), from DeviceFirmwareService.
 */
package com.valdanix.stubs.services;

import com.valdanix.device.upgrade.data.dto.DeviceFirmwareDto;
import com.valdanix.device.upgrade.data.dto.DeviceUpgradeDto;
import com.valdanix.device.upgrade.data.service.IDeviceUpgradeService;
import com.valdanix.dto.Result;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceUpgradeService implements IDeviceUpgradeService {

    private final Map<String, DeviceUpgradeDto> upgrades = new ConcurrentHashMap<>();

    @Autowired
    private DeviceFirmwareService firmwareService;

    @Override
    public void add(List<DeviceUpgradeDto> params) {
        for (DeviceUpgradeDto dto : params) {
            upgrades.put(dto.getDeviceType() + dto.getDeviceCode(), dto);
        }
    }

    @Override
    public Result<DeviceUpgradeDto> update(String deviceType, String deviceCode, Integer newStatus) {
        DeviceUpgradeDto dto = upgrades.get(deviceType + deviceCode);
        if (dto == null) {
            return Result.newFaild("no upgrade for device " + deviceType + deviceCode);
        }
        dto.setStatus(newStatus);
        return Result.newSuccess(dto);
    }

    @Override
    public DeviceUpgradeDto getByStatus(String deviceId, String fwVersion, Integer status) {
        DeviceUpgradeDto dto = upgrades.get(deviceId);
        if (dto == null || !Objects.equals(dto.getFwVersion(), fwVersion) || !Objects.equals(dto.getStatus(), status)) {
            return null;
        }
        return dto;
    }

    @Override
    public Result<String> getBytes(String deviceType, String deviceCode, long offset, int length) {
        DeviceUpgradeDto dto = upgrades.get(deviceType + deviceCode);
        if (dto == null) {
            return Result.newFaild("no upgrade for device " + deviceType + deviceCode);
        }
        try {
            byte[] slice = firmwareService.read(deviceType, dto.getFwVersion(), offset, length);
            if (slice == null) {
                return Result.newFaild("no firmware " + dto.getFwVersion() + " for " + deviceType);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : slice) {
                hex.append(String.format("%02X", b));
            }
            return Result.newSuccess(hex.toString());
        } catch (Exception e) {
            return Result.newFaild(e.toString());
        }
    }

    @Override
    public Result<DeviceFirmwareDto> getByDeviceTypeAndFwVersion(String deviceType, String fwVersion) {
        DeviceFirmwareDto dto = firmwareService.getByDeviceTypeAndFwVersion(deviceType, fwVersion);
        return dto == null ? Result.newFaild("no firmware " + fwVersion + " for " + deviceType) : Result.newSuccess(dto);
    }
}
