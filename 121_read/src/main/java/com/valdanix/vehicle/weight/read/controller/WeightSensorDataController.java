/*
 * Serves one GET endpoint that reads a device's weight sensor history over a time range, with
 * optional start and limit. It wraps the list in a QueryResult inside a success Result and turns
 * exceptions into a failed Result.
 */
package com.valdanix.vehicle.weight.read.controller;

import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.lib.http.annotation.InvokeLog;
import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;
import com.valdanix.vehicle.weight.read.service.IWeightSensorReadService;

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
public class WeightSensorDataController {
	private static final Logger LOGGER = LoggerFactory.getLogger(WeightSensorDataController.class);

	@Autowired
	private IWeightSensorReadService weightSensorDataService;

	@GetMapping("getWeightSensorDataHistory")
	@InvokeLog(startTimeStr = "beginTimestamp", endTimeStr = "endTimestamp")
	public Result<QueryResult<WeightSensorDataDto>> getWeightSensorDataHistory(String deviceId, Long beginTimestamp,
																				 @RequestParam(required = false) Long endTimestamp, @RequestParam(required = false) Integer start,
																				 @RequestParam(required = false) Integer limit) {
		LOGGER.info(
				"the Method[getWeightSensorDataHistory] receive parameter is [deviceId[{}],beginTimestamp[{}],endTimestamp[{}],start[{}],limit[{}]]",
				deviceId, beginTimestamp, endTimestamp, start, limit);
		// The end time check runs before the try block, so an exception it throws bypasses the
		// failed-Result handling below and reaches Spring.
		ParamUtils.checkEndTime(endTimestamp);
		try {
			List<WeightSensorDataDto> dtoList = this.weightSensorDataService.getList(deviceId, beginTimestamp,
					endTimestamp, start, limit);
			// The reported total is just the size of the returned list, so 20 returned items give
			// a total of 20 whatever the wider match count. If dtoList is null, the resulting
			// NullPointerException falls into the generic catch.
			return Result.newSuccess(new QueryResult<>(dtoList, dtoList.size()));
		} catch (IllegalArgumentException e) {
			LOGGER.warn(e.toString(), e);
			return Result.newFaild(e.getMessage());
		} catch (Exception e) {
			LOGGER.error("getWeightSensorDataHistory is error!!!" + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
