/*
 * Exposes a POST endpoint that replays stored position data for a list of devices over a time
 * range. It does this by reading deviceIdList, startTime and endTime from the JSON body and
 * passing them to DatabaseDataPublishService. Any exception is turned into a failure Result
 * carrying its text.
 */
package com.valdanix.vehicle.position.pub.imp.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.position.pub.imp.service.DatabaseDataPublishService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/position/pub")
public class DatabaseDataPublishController {
	private static final Logger LOGGER = LoggerFactory.getLogger(DatabaseDataPublishController.class);
	
	@Autowired
	private DatabaseDataPublishService service;
	
	@PostMapping("publishData")
	public Result<?> publishData(@RequestBody Map<String, Object> params){
		LOGGER.info("publishData - {}", params);
		try {
			@SuppressWarnings("unchecked")
			List<String> deviceIdList = (List<String>) params.get("deviceIdList");
			// A missing key gives null. A value of another type makes the cast throw
			// ClassCastException, which is caught below.
			Long startTime = (Long) params.get("startTime");
			Long endTime = (Long) params.get("endTime");
			service.publish(deviceIdList, startTime, endTime);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			// This covers the service's rejection when a run is already in progress.
			return Result.newFaild(e.toString());
		}
		return Result.newSuccess();
	}
	
}
