/*
 * Exposes one HTTP endpoint that takes a JSON list of vehicle alarm records and a type query
 * parameter, then hands both to VehicleAlarmService for publishing.
 */
package com.valdanix.vehicle.alarm.data.controller;

import com.alibaba.fastjson.JSONArray;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.alarm.data.dto.VehicleAlarmDto;
import com.valdanix.vehicle.alarm.data.service.VehicleAlarmService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/server/vehicle/alarm")
public class VehicleAlarmController {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleAlarmController.class);

	@Autowired
	private VehicleAlarmService vehicleAlarmService;

	@RequestMapping(value = "addBatch")
	public Result addBatch(@RequestBody List<VehicleAlarmDto> vehicleAlarmDtoList, @RequestParam String type) {
		// The whole list is serialized into the info log on each call, so log volume grows with
		// batch size.
		LOGGER.info("vehicleAlarm type[{}] addBatch {}", type, JSONArray.toJSON(vehicleAlarmDtoList));
		try {
			vehicleAlarmService.addBatch(vehicleAlarmDtoList, type);
			return Result.newSuccess();
		} catch (Exception e) {
			// Any service exception, such as an empty list or a device id shorter than five
			// characters, is logged and returned as a failure Result carrying its message, which
			// may be null.
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

}
