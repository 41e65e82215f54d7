/*
 * Serves one GET endpoint that returns a device's weight-sensor readings within a time range. The
 * optional end time, start offset and limit go unchanged to IWeightSensorReadService. The list
 * comes back wrapped in a QueryResult inside a success Result, and any exception is logged and
 * returned as a failed Result.
 */
package com.valdanix.vehicle.weight.read.controller;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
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

/**
 * 传感器
 *
 */
@RestController
@RequestMapping("device/data/vehicle/weight/read")
public class WeightSensorDataController
{
	private static final Logger LOGGER = LoggerFactory.getLogger(WeightSensorDataController.class);
	@Autowired
	private IWeightSensorReadService weightSensorDataService;

	@GetMapping("getWeightSensorDataHistory")
	public Result<QueryResult<WeightSensorDataDto>> getWeightSensorDataHistory(String deviceId, Long beginTimestamp, @RequestParam(required = false) Long endTimestamp, @RequestParam(required = false) Integer start, @RequestParam(required = false) Integer limit)
	{
		try
		{
			List<WeightSensorDataDto> dtoList = weightSensorDataService.getList(deviceId, beginTimestamp, endTimestamp, start, limit);
			// The total given to QueryResult is the size of the returned list, not the number of
			// all matching records. If the service returns 20 items, the total is 20 however many
			// readings fall in the range.
			return Result.newSuccess(new QueryResult<WeightSensorDataDto>(dtoList, dtoList.size()));
		}
		catch (Exception e)
		{
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
