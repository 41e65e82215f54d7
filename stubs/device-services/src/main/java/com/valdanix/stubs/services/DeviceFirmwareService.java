/*
 * Stand-in for the maker's device-upgrade provider: the firmware files, one a device type and version,
 * kept as <firmware.dir>/<deviceType>_<fwVersion>.bin.
 */
package com.valdanix.stubs.services;

import com.valdanix.device.upgrade.data.dto.DeviceFirmwareDto;
import com.valdanix.device.upgrade.data.dto.DeviceFirmwareFileDto;
import com.valdanix.device.upgrade.data.service.IDeviceFirmwareService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DeviceFirmwareService implements IDeviceFirmwareService {

    @Value("${firmware.dir}")
    private String firmwareDir;

    @Override
    public void upload(DeviceFirmwareFileDto params) {
        Path file = file(params.getDeviceType(), params.getFwVersion());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, params.getData());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public DeviceFirmwareDto getByDeviceTypeAndFwVersion(String deviceType, String fwVersion) {
        Path file = file(deviceType, fwVersion);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        DeviceFirmwareDto dto = new DeviceFirmwareDto();
        dto.setDeviceType(deviceType);
        dto.setFwVersion(fwVersion);
        dto.setSize(file.toFile().length());
        return dto;
    }

    /** The firmware file's bytes from offset, length of them at most; null when there is no such file. */
    byte[] read(String deviceType, String fwVersion, long offset, int length) throws IOException {
        Path file = file(deviceType, fwVersion);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        byte[] all = Files.readAllBytes(file);
        int from = (int) Math.min(offset, all.length);
        int to = (int) Math.min(from + (long) length, all.length);
        byte[] slice = new byte[to - from];
        System.arraycopy(all, from, slice, 0, slice.length);
        return slice;
    }

    private Path file(String deviceType, String fwVersion) {
        return Paths.get(firmwareDir, deviceType + "_" + fwVersion + ".bin");
    }
}
