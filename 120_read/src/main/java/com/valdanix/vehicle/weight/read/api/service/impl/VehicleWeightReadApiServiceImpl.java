/*
 * Wraps the weight-data read service in a Result envelope for the HTTP layer. Each method passes
 * its arguments unchanged to the injected IVehicleWeightReadService and wraps what it returns as a
 * success. Any exception is caught, logged with its stack trace, and returned as a failed Result
 * carrying the exception message, so callers get a value rather than a thrown error.
 */
package com.valdanix.vehicle.weight.read.api.service.impl;

import com.google.common.collect.Maps;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.read.api.service.IVehicleWeightReadApiService;
import com.valdanix.vehicle.weight.read.service.IVehicleWeightReadService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleWeightReadApiServiceImpl implements IVehicleWeightReadApiService
{
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightReadApiServiceImpl.class);
	@Autowired
	private IVehicleWeightReadService readService;

	@Override
	public Result<List<WeightDataDto>> getVehicleWeightData(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit, String timeType)
	{
		try
		{
			// Paging and time-type handling happen in the read service; null optional arguments
			// reach it as null.
			List<WeightDataDto> items = readService.getWeightDatas(deviceId, beginTimestamp, endTimestamp, start, limit, timeType);

			return Result.newSuccess(items);
		}
		catch (Exception e)
		{
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@Override
	public Result<Map<String, Long>> getWeightDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp, String timeType)
	{
		try
		{
			Long count = readService.getWeightDataCnt(deviceId, beginTimestamp, endTimestamp, timeType);
			// The bare count becomes a single-entry map under the key "count", so a caller
			// receives, for example, {"count": 42}.
			Map<String, Long> result = Maps.newHashMap();
			result.put("count", count);
			return Result.newSuccess(result);
		}
		catch (Exception e)
		{
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
