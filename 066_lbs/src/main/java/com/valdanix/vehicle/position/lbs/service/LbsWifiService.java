/*
 * Computes longitude and latitude for a device message from its base-station and Wi-Fi readings.
 * getLonLat reads mcc, mnc, stationParams and wifiParams from the message, with defaults of zero
 * and empty lists. It uses the CDMA converter when stationNetworkStandard is "cdma" in any letter
 * case, and the GSM converter otherwise. getLonLatOfLbsWifi wraps the result in a Result map with
 * gps_longitude and gps_latitude, and any exception becomes a failure Result.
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
public class LbsWifiService implements ILbsWifiService {
	private static Logger logger = LoggerFactory.getLogger(LbsWifiService.class);
	
	@Autowired
	private StationWifiConvertService convertService; //gsm静态接口
	@Autowired
	private CdmaStationWifiConvertService cdmaConvertService; //cdma静态接口

	@Override
	public Result getLonLatOfLbsWifi(DeviceMsg deviceMsg) {
		Result res;
		try {
			double[] lonLat = getLonLat(deviceMsg);
			Map<String, Object> map = Maps.newHashMap();
			// If the converter returned null, indexing here throws, and the catch turns that into
			// a failure Result.
			map.put("gps_longitude", lonLat[0]);
			map.put("gps_latitude", lonLat[1]);
			res = Result.newSuccess(map);
		} catch (Exception e) {
			logger.error("getLonLatOfLbsWifi error:" + e.toString(), e);
			res = Result.newFaild(e.toString());
		}
		return res;
	}

	public double[] getLonLat(IMsg msg) {
		String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
		// The message time is read once and used for the converter request and for the error text.
		long time = ParamMapUtil.parseWorldSeconds2Time(msg.getParams());
		//配置基站参数先赋值默认值
		int mcc = 0;
		int mnc = 0;
		List<Map> stationParams = Lists.newArrayList();
		List<Map> wifiParams = Lists.newArrayList();
		double[] coor = null;
		// Any failure is logged with the device and time, then rethrown as a RuntimeException.
		// Examples are a non-numeric mcc or mnc, a list parameter that is not a List, or a
		// converter error.
		try {
			//平台数据
			//i，基站参数
			Object param = msg.get("mcc");
			if(param != null)
				mcc = Integer.parseInt(msg.get("mcc").toString());
			param = msg.get("mnc");
			if(param != null) 
				mnc = Integer.parseInt(msg.get("mnc").toString());
			param = msg.get("stationParams");
			if(param != null) 
				stationParams = (List<Map>) param;
			//ii，wifi参数
			param = msg.get("wifiParams");
			if(param != null)
				wifiParams = (List<Map>) param;
			
			// The CDMA converter takes no mnc, so the parsed mnc reaches only the GSM path.
			boolean isCdma = isCdma(msg);
			
			if(!isCdma) {
				//gsm基站、wifi转换
				coor = convertService.convert(deviceId, time, mcc, mnc, stationParams, wifiParams);
			}else {
				//cdma基站、wifi转换
				coor = cdmaConvertService.convert(deviceId, time, mcc, stationParams, wifiParams);
			}
			
			return coor;
		} catch (Exception e) {
			String errMsg = "getLonLat, deviceId[%s] time[%s], exception: %s";
			String timeStr = DateUtil.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
			errMsg = String.format(errMsg, deviceId, timeStr, e.toString());
			logger.error(errMsg, e);
			throw new RuntimeException(errMsg, e);
		}
	}

	/**
	 * "CDMA" or "cdma" give true; null, blank or "gsm" give false.
	 */
	private boolean isCdma(IMsg msg) {
		Object param = msg.get("stationNetworkStandard");
		if(param == null)
			return false;
		String str = param.toString();
		if(StringUtils.isBlank(str))
			return false;
		if(!"cdma".equalsIgnoreCase(str))
			return false;
		return true;
	}
}
