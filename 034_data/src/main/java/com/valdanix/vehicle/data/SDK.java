/*
 * Static entry points that each obtain a remote reference to one vehicle-data service interface by
 * calling DubboUtils.getServieReference with the same application name, the caller's address
 * string and that interface's class. The methods share no state and need no call order; each
 * forwards its argument unchanged and returns whatever the helper returns.
 */
package com.valdanix.vehicle.data;

import com.valdanix.util.dubbo.DubboUtils;
import com.valdanix.vehicle.data.service.IMultimediaProcessService;
import com.valdanix.vehicle.data.service.IVehicleAttrService;
import com.valdanix.vehicle.data.service.IVehicleGpsService;
import com.valdanix.vehicle.data.service.IVehicleSettingService;
import com.valdanix.vehicle.data.service.IVehicleStoreService;

public class SDK {

	/**
	 * Passed as the application name on every lookup, so all five references are requested under
	 * one name.
	 */
	private static final String APP_NAME = "vehicle-data-provider";

	/**
	 * Despite the generic name this returns the store service; each call makes a fresh lookup,
	 * since nothing here caches the result.
	 */
	public static IVehicleStoreService getService(String zkAddress) {
		IVehicleStoreService service = DubboUtils.getServieReference(APP_NAME, zkAddress, IVehicleStoreService.class);
		return service;
	}

	public static IVehicleGpsService getGpsService(String zkAddress) {
		IVehicleGpsService service = DubboUtils.getServieReference(APP_NAME, zkAddress, IVehicleGpsService.class);
		return service;
	}
	
	public static IMultimediaProcessService getMultimediaProcessService(String zkAddress) {
		IMultimediaProcessService service = DubboUtils.getServieReference(APP_NAME, zkAddress, IMultimediaProcessService.class);
		return service;
	}
	
	public static IVehicleSettingService getVehicleSettingService(String zkAddress) {
		IVehicleSettingService service = DubboUtils.getServieReference(APP_NAME, zkAddress, IVehicleSettingService.class);
		return service;
	}
	
	public static IVehicleAttrService getVehicleAttrService(String zkAddress) {
		IVehicleAttrService service = DubboUtils.getServieReference(APP_NAME, zkAddress, IVehicleAttrService.class);
		return service;
	}
}
