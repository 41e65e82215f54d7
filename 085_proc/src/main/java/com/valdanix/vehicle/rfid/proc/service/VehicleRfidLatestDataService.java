/*
 * Keeps the latest RFID time for each device, optional sub-device and card number in the central
 * cache. Keys take the form device_subDevice_card, or device_card when no sub-device is set.
 */
package com.valdanix.vehicle.rfid.proc.service;

import com.google.common.base.Preconditions;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.util.redis.ICentralCacheService;
import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *@描述：（rfid最新记录）
 */
@Service
public class VehicleRfidLatestDataService {

	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidLatestDataService.class);
	
	@Autowired
	private ICentralCacheService ccs;
	
	/**
	 * @description: 保存最新RFID记录，如果相同设备相同子设备相同卡号出现就覆盖
	 */
	public void saveLatestRecord(RfidDataDto data) {
		String key = getRedisKey(data.getDeviceType() + data.getDeviceCode(), data.getSubDeviceId(), data.getCardNum());
		ccs.putObject(key, data.getTime());
	}
	
	/**
	 * @description: 获取最新记录的RFID记录
	 */
	public Long getLatestRecord(String deviceId, String espId, String subDeviceId) {
		// The device id goes through Utils.checkDeviceId, and the card number must be present;
		// Guava's checkNotNull throws NullPointerException without it.
		Utils.checkDeviceId(deviceId);
		Preconditions.checkNotNull(espId, "espId can not be null");

		return ccs.getObject(getRedisKey(deviceId, subDeviceId, espId), Long.class);
	}
	
	private String getRedisKey(String deviceId, String subDeviceId, String espId) {
		StringBuilder sb = new StringBuilder(deviceId).append("_");
		// A null sub-device drops its segment. Device D with card C gives the key D_C, while
		// adding sub-device S gives D_S_C.
		if (subDeviceId != null) {
			sb.append(subDeviceId).append("_");
		}
		sb.append(espId);
		return sb.toString();
	}

}
