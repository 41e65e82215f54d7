/*
 * Turns a device message carrying cell-station and wifi readings into a position result.
 * getLonLatOfLbsWifi wraps getLonLat, which pulls mcc, mnc, stationParams and wifiParams out of
 * the message and, based on stationNetworkStandard, passes them to the CDMA or the GSM conversion
 * service. Failures inside getLonLat are logged and returned as a null position, which the outer
 * method turns into a failed Result.
 */
package com.valdanix.vehicle.position.lbs.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.position.utils.ParamMapUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LbsWifiServiceImpl implements ILbsWifiService {

	private static Logger logger = LoggerFactory.getLogger(LbsWifiServiceImpl.class);

	@Autowired
	private StationWifiConvertService convertService;
	@Autowired
	private CdmaStationWifiConvertService cdmaConvertService;

	@Override
	public Result getLonLatOfLbsWifi(DeviceMsg iMsg) {
		try {
			double[] lonLat = getLonLat(iMsg);
			if (lonLat == null || lonLat.length < 2) {
				return Result.newFaild("getLonLatOfLbsWifi: no position resolved");
			}
			Map<String, Object> map = Maps.newHashMap();
			map.put("gps_longitude", lonLat[0]);
			map.put("gps_latitude", lonLat[1]);
			return Result.newSuccess(map);
		} catch (Exception e) {
			logger.error("getLonLatOfLbsWifi error:" + e.toString(), e);
			return Result.newFaild(e.toString());
		}
	}

	public double[] getLonLat(IMsg msg) {
		// The source type and source id are joined with no separator, so type "ab" and id "123"
		// give "ab123".
		String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
		// This parse runs outside the try below, so its exceptions reach getLonLatOfLbsWifi and
		// come back as a failed Result.
		long time = ParamMapUtil.parseWorldSeconds2Time(msg.getParams());
		// A missing mcc or mnc stays 0 and missing lists stay empty, so the converters always
		// receive non-null lists.
		int mcc = 0;
		int mnc = 0;
		List<Map> stationParams = Lists.newArrayList();
		List<Map> wifiParams = Lists.newArrayList();
		double[] coor = null;
		try {
			Object param = msg.get("mcc");
			if (param != null) {
				mcc = Integer.parseInt(msg.get("mcc").toString());
			}
			param = msg.get("mnc");
			if (param != null) {
				mnc = Integer.parseInt(msg.get("mnc").toString());
			}
			param = msg.get("stationParams");
			if (param != null) {
				// This is an unchecked cast, so a value that is not a list fails here with
				// ClassCastException, which the catch below logs.
				stationParams = (List<Map>) param;
			}
			param = msg.get("wifiParams");
			if (param != null) {
				wifiParams = (List<Map>) param;
			}

			boolean isCdma = isCdma(msg);
			if (!isCdma) {
				coor = convertService.convert(deviceId, time, mcc, mnc, stationParams, wifiParams);
			} else {
				coor = cdmaConvertService.convert(deviceId, time, mcc, stationParams, wifiParams);
			}
			return coor;
		} catch (Exception e) {
			String errMsg = "getLonLat, deviceId[%s] time[%s], exception: %s";
			String timeStr = DateUtil.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
			errMsg = String.format(errMsg, deviceId, timeStr, e.toString());
			logger.error(errMsg, e);
		}
		return null;
	}

	/**
	 * Returns true only when stationNetworkStandard equals "cdma" ignoring case. A missing, blank
	 * or other value sends the message down the GSM path.
	 */
	private boolean isCdma(IMsg msg) {
		Object param = msg.get("stationNetworkStandard");
		if (param == null) {
			return false;
		}
		String str = param.toString();
		if (StringUtils.isBlank(str)) {
			return false;
		}
		String cdmsMode = "cdma";
		if (!cdmsMode.equalsIgnoreCase(str)) {
			return false;
		}
		return true;
	}
}
