/*
 * Fills the business parameter map for one LBS/Wi-Fi message. It sets gps_datetime from the
 * message's time parameters and locationMode to a fixed "2". It takes longitude and latitude from
 * elements 0 and 1 of the array that LbsWifiService computes. VehiclePositionLbsDataService later
 * reads gps_datetime to skip repeated positions.
 */
package com.valdanix.vehicle.position.lbs.process;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.position.lbs.service.LbsWifiService;
import com.valdanix.vehicle.position.service.IProcessService;
import com.valdanix.vehicle.position.utils.ParamMapUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(LbsWifiProcessService.BEAN_NAME)
public class LbsWifiProcessService implements IProcessService {
	public static final String BEAN_NAME = "LbsWifiProcessService";

	@Autowired
	private LbsWifiService lbsWifiService;

	@Override
	public void process(IMsg iMsg, Map<String, Object> businessParamMap) {
		long time = ParamMapUtil.parseWorldSeconds2Time(iMsg.getParams());
		businessParamMap.put("gps_datetime", time);
		businessParamMap.put("locationMode", "2");
		double[] lonLat = this.lbsWifiService.getLonLat(iMsg);
		businessParamMap.put("gps_longitude", lonLat[0]);
		businessParamMap.put("gps_latitude", lonLat[1]);
	}
}
