/*
 * Exposes a GET endpoint under /device/data/vehicle that returns a device's weight sensor history
 * from a start timestamp, with an optional end timestamp and optional paging. It hands every
 * filter to IWeightSensorDataService unchanged and wraps the list in a Result. Any exception from
 * the service or from building the result is logged and returned as a failure Result with the
 * exception message.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.WeightSensorDataDto;
import com.valdanix.vehicle.data.service.IWeightSensorDataService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/device/data/vehicle")
public class WeightSensorDataController {

	private final static Logger LOGGER = LoggerFactory.getLogger(WeightSensorDataController.class);

	@Autowired
	private IWeightSensorDataService weightSensorDataService;

	@RequestMapping(value = "/getWeightSensorDataHistory",method=RequestMethod.GET)
	public Result<QueryResult<WeightSensorDataDto>> getWeightSensorDataHistory(String deviceId,
			Long beginTimestamp, @RequestParam(required=false)Long endTimestamp,
			@RequestParam(required=false)Integer start, @RequestParam(required=false)Integer limit) {
		try {
		List<WeightSensorDataDto> dtoList = weightSensorDataService.getList(deviceId, beginTimestamp, endTimestamp, start, limit);
		// The total given to QueryResult is the size of the returned list, so when start and limit
		// are set it counts only the current page, not every matching record.
		return Result.newSuccess(new QueryResult<WeightSensorDataDto>(dtoList, dtoList.size()) );
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			// Failures come back as a normal response carrying a failure Result rather than as a
			// propagated exception.
			return Result.newFaild(e.getMessage());
		}
	}
		
}
