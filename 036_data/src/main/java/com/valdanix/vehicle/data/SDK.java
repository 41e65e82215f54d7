/*
 * Hands out remote service references for the vehicle data services. Each static method passes the
 * same application name, the caller's registry address and one service interface to
 * DubboUtils.getServcieReference, then returns whatever it gives back. The class keeps no state of
 * its own apart from that constant, and the methods can be called in any order.
 */
package com.valdanix.vehicle.data;

import com.valdanix.util.dubbo.DubboUtils;
import com.valdanix.vehicle.data.service.IDeviceInterfaceParamService;
import com.valdanix.vehicle.data.service.IMultimediaProcessService;
import com.valdanix.vehicle.data.service.IObdDataService;
import com.valdanix.vehicle.data.service.IOilWaterDataService;
import com.valdanix.vehicle.data.service.IVehicleAttrService;
import com.valdanix.vehicle.data.service.IVehicleGpsService;
import com.valdanix.vehicle.data.service.IVehicleSettingService;
import com.valdanix.vehicle.data.service.IVehicleStoreService;

public class SDK {

	/**
	 * Every lookup in this class passes this value as the application name, so all references are
	 * requested under one name.
	 */
	private static final String APP_NAME = "vehicle-data-provider";

	/**
	 * Despite its generic name, this method returns the store service interface and not one of the
	 * other seven.
	 */
	public static IVehicleStoreService getService(String zkAddress) {
		return DubboUtils.getServcieReference(APP_NAME, zkAddress, IVehicleStoreService.class);
	}

	public static IVehicleGpsService getGpsService(String zkAddress) {
		return DubboUtils.getServcieReference(APP_NAME, zkAddress, IVehicleGpsService.class);
	}

	public static IMultimediaProcessService getMultimediaProcessService(String zkAddress) {
		return DubboUtils.getServcieReference(APP_NAME, zkAddress, IMultimediaProcessService.class);
	}

	public static IVehicleSettingService getVehicleSettingService(String zkAddress) {
		return DubboUtils.getServcieReference(APP_NAME, zkAddress, IVehicleSettingService.class);
	}

	public static IVehicleAttrService getVehicleAttrService(String zkAddress) {
		return DubboUtils.getServcieReference(APP_NAME, zkAddress, IVehicleAttrService.class);
	}

	public static IDeviceInterfaceParamService getInterfaceParamService(String zkAddress) {
		return DubboUtils.getServcieReference(APP_NAME, zkAddress, IDeviceInterfaceParamService.class);
	}

	public static IObdDataService getObdDataService(String zkAddress) {
		return DubboUtils.getServcieReference(APP_NAME, zkAddress, IObdDataService.class);
	}

	/**
	 * Like every other getter, the address is handed straight through without being checked here.
	 */
	public static IOilWaterDataService getOilWaterDataService(String zkAddress) {
		return DubboUtils.getServcieReference(APP_NAME, zkAddress, IOilWaterDataService.class);
	}
}
