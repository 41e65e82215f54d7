/*
 * Triggers publishing of a device's stored data over a time range, picking the service by data
 * type. GPS goes to the raw data service, RFID to the RFID service and weight to the weight
 * service, all through the IPublishDataService interface. The outcome comes back as a Result.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.service.IPublishDataService;
import com.valdanix.vehicle.data.service.impl.RawDataService;
import com.valdanix.vehicle.data.service.impl.RfidDataService;
import com.valdanix.vehicle.data.service.impl.WeightDataService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/device/data/vehicle")
public class PublishDataController {

	private static final Logger LOGGER = LoggerFactory.getLogger(PublishDataController.class);
	
	@Autowired
	private RawDataService rawDataService;
	
	@Autowired
	private RfidDataService rfidDataService;
	
	@Autowired
	private WeightDataService weightDataService;
	
	@RequestMapping(value = "/publishData", method = RequestMethod.POST)
	@ResponseBody
	public Result<?> publishData(@RequestBody Map<String, Object> params) {
		// The body is read as a loose map, and startTime and endTime are cast straight to Long, so
		// they must arrive as Long values.
		String deviceId = (String) params.get("deviceId");
		String dataType = (String) params.get("dataType");
		Long startTime = (Long) params.get("startTime");
		Long endTime = (Long) params.get("endTime");
		// valueOf needs the exact name of a BusinessDataEnum constant, and it runs before the try
		// block, so its exception is not turned into a Result here.
		BusinessDataEnum dataEnum = BusinessDataEnum.valueOf(dataType);
		
		try {
			
			IPublishDataService service = null;
			// Any enum constant other than these three leaves service null, which is rejected just
			// below with an unsupported data type message.
			switch(dataEnum) {
			case VEHICLE_GPS:
				service = rawDataService;
				break;
			case VEHICLE_RFID:
				service = rfidDataService;
				break;
			case VEHICLE_WEIGHT:
				service = weightDataService;
				break;
			}
			
			if(service == null) {
				throw new Exception("unsupported data type [" + dataType + "]");
			}
			
			// Any exception from publishing is logged with its stack trace, and its message is
			// returned as a failed Result.
			service.publish(deviceId, startTime, endTime);
			
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
}
