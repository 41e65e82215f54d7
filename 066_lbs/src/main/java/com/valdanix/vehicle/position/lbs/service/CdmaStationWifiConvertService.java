/*
 * Resolves a device position from CDMA base-station readings by posting them as JSON to a remote
 * LBS endpoint. convert builds the request from the station list, plus the vehicle's last known
 * position as a reference point taken from getLastPoint. It then posts the request and returns a
 * longitude and latitude array. The method returns null when the service reports a result other
 * than success, and {0.0, 0.0} when the success payload is not a map.
 */
package com.valdanix.vehicle.position.lbs.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.device.util.rest.RestTemplateUtils;
import com.valdanix.vehicle.position.common.service.VehicleGpsRealTimeService;
import com.valdanix.vehicle.position.dto.lbs.req.BasicPoint;
import com.valdanix.vehicle.position.dto.lbs.req.StationCdma;
import com.valdanix.vehicle.position.dto.lbs.req.StationWifiCdma;
import com.valdanix.vehicle.position.dto.lbs.res.RestResultDto;
import com.valdanix.vehicle.position.lbs.config.LbsAddressConfig;
import com.valdanix.vehicle.position.model.RawData;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

/**
 * 基站转地址（带有CDMA）
 */

@Service
public class CdmaStationWifiConvertService {
	private static final Logger logger = LoggerFactory.getLogger(CdmaStationWifiConvertService.class);
	
	@Autowired
	private LbsAddressConfig lbsAddrCfg;
	@Autowired
	private VehicleGpsRealTimeService vehicleGpsRealTimeService;
	
	public double[] convert(String deviceId, long time, int mcc, List<Map> stationParams, List<Map> wifiParams) {
		// The formatted time is used only in log lines.
		String timeStr = DateUtil.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
		//参数
		StationWifiCdma reqParam = new StationWifiCdma();
		
		//参考坐标
		reqParam.setLastPoint(getLastPoint(deviceId));//车辆实时坐标	
		
		//基站数量
		reqParam.setStationNum(stationParams.size());
		//基站列表
		List<StationCdma> stationList = Lists.newArrayList();
		{
			StationCdma station = null;
			// Each station map needs sid, nid and bid. A missing key becomes the string "null",
			// Integer.valueOf throws NumberFormatException, and the caller wraps it. Every station
			// gets the same mcc and a signal strength of 0.
			for(Map param : stationParams) {
				station = new StationCdma();
				station.setMcc(mcc);
				station.setSid(Integer.valueOf(String.valueOf(param.get("sid"))));
				station.setNid(Integer.valueOf(String.valueOf(param.get("nid"))));
				station.setBid(Integer.valueOf(String.valueOf(param.get("bid"))));
				station.setSignalStrength(0);
				stationList.add(station);
			}
		}
		reqParam.setStationList(stationList);
		
		// 请求URL以及header
        HttpHeaders headers = new HttpHeaders();
        //UTF-8表述
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);  
        // The StationWifiCdma object is sent as the JSON body with a UTF-8 content type.
        HttpEntity<StationWifiCdma> httpEntity = new HttpEntity<>(reqParam, headers);
		//取得lbs地址
		String url = lbsAddrCfg.getLbsAddr() + "/vortexapi/rest/lbs/getPointForCdma";
        //请求
        RestResultDto resultDto = RestTemplateUtils.getInstance().postForObject(url, httpEntity, RestResultDto.class);
        // Any result other than RESULT_SUCC is logged with the full response and returns null
        // instead of coordinates.
        if(!RestResultDto.RESULT_SUCC.equals(resultDto.getResult())) {
        	logger.error("cdma convert, deviceId[{}] timeStr[{}] url[{}] invoke error: {}", deviceId, timeStr, url, JSON.toJSONString(resultDto));
        	return null;
        }
        logger.info("cdma convert, deviceId[{}] timeStr[{}] result is: {}", deviceId, timeStr, JSON.toJSONString(resultDto));
        double[] result;
        Object data = resultDto.getData();
        // Data of {longitude: 120.1, latitude: 30.2} gives {120.1, 30.2}. A missing key becomes
        // "null" and makes Double.parseDouble throw. The instanceof test on its own already rules
        // out null.
        if(data != null && data instanceof Map) {
        	Map dataMap = (Map) data;
        	result = new double[] {Double.parseDouble(String.valueOf(dataMap.get("longitude"))),
        			Double.parseDouble(String.valueOf(dataMap.get("latitude")))};
        } else {
        	result = new double[] {0.0, 0.0};
        }
        return result;
	}
	
	/**
	 * Returns null, so the request carries no reference point, when the real-time lookup throws,
	 * finds nothing, or lacks either coordinate. Lookup errors are logged and not rethrown.
	 */
	private BasicPoint getLastPoint(String deviceId) {
		RawData realtimeData = null;
		try {
			realtimeData = vehicleGpsRealTimeService.getData(deviceId);
		} catch (Exception e) {
			logger.error("getLastPoint error : {}", e.toString());
		}
		if(realtimeData == null)
			return null;
		Double lng = realtimeData.getGpsLongitude();
		Double lat = realtimeData.getGpsLatitude();
		if (lng == null || lat == null) 
			return null;
		
		BasicPoint point = new BasicPoint();
		point.setLongitude(lng);
		point.setLatitude(lat);
		
		return point;
	}
}
