package com.valdanix.examples;

import com.alibaba.fastjson.JSON;
import com.valdanix.device.upgrade.data.dto.DeviceFirmwareFileDto;
import com.valdanix.device.upgrade.data.dto.DeviceUpgradeDto;
import com.valdanix.device.upgrade.data.sdk.DusSdk;
import com.valdanix.device.upgrade.data.service.IDeviceFirmwareService;
import com.valdanix.device.upgrade.data.service.IDeviceUpgradeService;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Through the 004 SDK, over Dubbo: uploads a firmware file to the device-upgrade service, records an upgrade of a
 * device to it, and prints what the service answers: the firmware, the upgrade and the first bytes the device would get.
 * Arguments: deviceType fwVersion deviceCode firmwareText [zookeeper address, default 127.0.0.1:2181].
 */
public class DusSdkExample {

    public static void main(String[] args) {
        if (args.length < 4) {
            System.err.println("usage: java -jar example-dus-sdk.jar <deviceType> <fwVersion> <deviceCode> <firmwareText> [zookeeper]");
            System.exit(2);
        }
        String deviceType = args[0];
        String fwVersion = args[1];
        String deviceCode = args[2];
        // The Zookeeper address is the optional fifth argument. args[3] is the firmware text, not
        // an address.
        String zk = args.length > 4 ? args[4] : "127.0.0.1:2181";

        IDeviceFirmwareService firmwareService = DusSdk.getFirmwareService(zk);
        DeviceFirmwareFileDto file = new DeviceFirmwareFileDto();
        file.setDeviceType(deviceType);
        file.setFwVersion(fwVersion);
        // The firmware content is the UTF-8 bytes of the text argument, so the bytes printed at
        // the end come from this text.
        file.setData(args[3].getBytes(StandardCharsets.UTF_8));
        firmwareService.upload(file);
        System.out.println("firmware: " + JSON.toJSONString(firmwareService.getByDeviceTypeAndFwVersion(deviceType, fwVersion)));

        IDeviceUpgradeService upgradeService = DusSdk.getUpgradeService(zk);
        DeviceUpgradeDto upgrade = new DeviceUpgradeDto();
        upgrade.setDeviceType(deviceType);
        upgrade.setDeviceCode(deviceCode);
        upgrade.setFwVersion(fwVersion);
        // The upgrade is added with status 0. update below is then called with 1 for the same
        // device, and its answer is printed.
        upgrade.setStatus(0);
        upgradeService.add(Collections.singletonList(upgrade));
        System.out.println("upgrade: " + JSON.toJSONString(upgradeService.update(deviceType, deviceCode, 1)));
        System.out.println("bytes 0-8: " + JSON.toJSONString(upgradeService.getBytes(deviceType, deviceCode, 0, 8)));
        // Ends the run even if the SDK has left non-daemon threads running.
        System.exit(0);
    }
}
