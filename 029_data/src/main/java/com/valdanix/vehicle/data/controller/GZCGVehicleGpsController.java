/*
 * HTTP endpoint that takes a JSON array of location records, logs it, passes it to the location
 * service and wraps the outcome in a Result.
 */
package com.valdanix.vehicle.data.controller;

import com.alibaba.fastjson.JSONArray;
import com.valdanix.data.dto.GzcgGpsDto;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.service.GZCGVehicleGPSService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆位置
 *
 */
@RestController
@RequestMapping("/device/data/gzcg/vehicle/gps")
public class GZCGVehicleGpsController {

	private static final Logger LOGGER = LoggerFactory.getLogger(GZCGVehicleGpsController.class);

	@Autowired
	private GZCGVehicleGPSService vehicleGpsService;

	private static final Logger log = LoggerFactory
			.getLogger(GZCGVehicleGpsController.class);

	@RequestMapping("addBatch")
	public Result addBatch(@RequestBody List<GzcgGpsDto> gpsDtos) {
		Result result;
		try {
			// The whole batch is logged as JSON before any processing, so a batch that is later
			// rejected still shows in the log.
			LOGGER.info("gps addBatch {}", JSONArray.toJSON(gpsDtos));
			vehicleGpsService.addGpsBatch(gpsDtos);
			result = Result.newSuccess();
			log.info("result:" + result.toString());
		} catch (Exception e) {
			// Any exception from the service becomes a failed Result with its message, so the
			// caller always gets a response body instead of an error status.
			LOGGER.error(e.toString(), e);
			result = Result.newFaild(e.getMessage());
			log.info("result:" + result.toString());
		}
		return result;
	}
}
