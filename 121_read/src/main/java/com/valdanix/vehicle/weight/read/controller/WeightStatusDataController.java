/*
 * Serves the weight status endpoints: a paged history for a device over a time range, and the
 * single latest status for a device. Both read through the status read service and wrap the data
 * in a Result, turning exceptions into a failed Result.
 */
package com.valdanix.vehicle.weight.read.controller;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;
import com.valdanix.vehicle.weight.read.service.IWeightStatusReadService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/weight/read")
public class WeightStatusDataController {

	public static final Logger LOGGER = LoggerFactory.getLogger(WeightStatusDataController.class);

	@Autowired
	private IWeightStatusReadService readService;

	/**
	 * Only deviceId and beginTimestamp are required; endTimestamp, start and limit may be absent
	 * and are passed on as null. No end time check is made here, unlike the other history
	 * endpoints.
	 */
	@GetMapping("getVehicleWeightStatusData")
	public Result<QueryResult<WeightStatusDataDto>> getVehicleWeightData(@RequestParam String deviceId, @RequestParam Long beginTimestamp,
																   @RequestParam(required = false) Long endTimestamp, @RequestParam(required = false) Integer start,
																   @RequestParam(required = false) Integer limit){
		LOGGER.info(
				"the Method[getVehicleWeightData] receive parameter is [deviceId[{}],beginTimestamp[{}],endTimestamp[{}],start[{}],limit[{}]]",
				deviceId, beginTimestamp, endTimestamp, start, limit);
		try {
			List<WeightStatusDataDto> items = this.readService.findPage(deviceId, beginTimestamp, endTimestamp, start, limit);
			// The total is the size of the returned page, so 15 items yield a total of 15.
			return Result.newSuccess(new QueryResult<>(items, items.size()));
		} catch (IllegalArgumentException e) {
			LOGGER.warn(e.toString(), e);
			return Result.newFaild(e.getMessage());
		} catch (Exception e) {
			LOGGER.error("getVehicleWeightData is error!!" + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * This overload shares the Java name getVehicleWeightData with the history method; Spring
	 * tells them apart only by their mapped paths.
	 */
	@GetMapping("getLastestWeightStatusData")
	public Result<WeightStatusDataDto> getVehicleWeightData(@RequestParam String deviceId){

		try {
			WeightStatusDataDto dto = this.readService.findLatest(deviceId);
			return Result.newSuccess(dto);
		} catch (IllegalArgumentException e) {
			LOGGER.warn(e.toString(), e);
			return Result.newFaild(e.getMessage());
		} catch (Exception e) {
			LOGGER.error("getVehicleWeightData is error!!" + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

}
