/*
 * Static entry points that give callers the firmware and upgrade service interfaces, each fetched
 * from DubboUtils with one shared application name and a caller-supplied zkConnString.
 */
package com.valdanix.device.upgrade.data.sdk;

import com.valdanix.device.upgrade.data.service.IDeviceFirmwareService;
import com.valdanix.device.upgrade.data.service.IDeviceUpgradeService;
import com.valdanix.util.dubbo.DubboUtils;

public class DusSdk {

	/**
	 * Both lookups use this value, so both references are requested under the same application
	 * name.
	 */
	private static final String APP_NAME = "device-upgrade-provider";

	public static IDeviceFirmwareService getFirmwareService(String zkConnString) {
		return (IDeviceFirmwareService) DubboUtils.getServcieReference(APP_NAME, zkConnString,
				IDeviceFirmwareService.class);
	}

	public static IDeviceUpgradeService getUpgradeService(String zkConnString) {
		return (IDeviceUpgradeService) DubboUtils.getServcieReference(APP_NAME, zkConnString,
				IDeviceUpgradeService.class);
	}

}
