/*
 * Serves weighing-record reads under the same path prefix. The two count and list endpoints
 * delegate to the API service, which already wraps results and catches exceptions, so they need no
 * try/catch here. The latest-record endpoints and the condition query call read services directly
 * and do their own catch, turning any exception into a failed Result carrying its message.
 */
package com.valdanix.vehicle.weight.read.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.read.api.service.IVehicleWeightReadApiService;
import com.valdanix.vehicle.weight.read.service.IVehicleWeightReadService;
import com.valdanix.vehicle.weight.read.service.impl.mongo.MongoLatestWeightDataReadService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 上秤清单
 *
 */
@RestController
@RequestMapping("device/data/vehicle/weight/read")
public class WeightDataReadController
{
	private static final Logger LOGGER = LoggerFactory.getLogger(WeightDataReadController.class);
	@Autowired
	private IVehicleWeightReadApiService readApiService;
	@Autowired
	private IVehicleWeightReadService readService;
	@Autowired
	private MongoLatestWeightDataReadService lastReadService;
	
	/**
	 * deviceId and beginTimestamp have no annotation, so Spring binds them from query parameters
	 * of the same name as optional values, and a missing one arrives as null rather than being
	 * rejected.
	 */
	@GetMapping("getVehicleWeightData")
	public Result<List<WeightDataDto>> getVehicleWeightData(String deviceId, Long beginTimestamp, @RequestParam(required = false) Long endTimestamp, @RequestParam(required = false) Integer start, @RequestParam(required = false) Integer limit, @RequestParam(required = false) String timeType)
	{
		return readApiService.getVehicleWeightData(deviceId, beginTimestamp, endTimestamp, start, limit, timeType);
	}
	
	@GetMapping("getWeightDataCnt")
	public Result<Map<String, Long>> getWeightDataCnt(String deviceId, Long beginTimestamp, @RequestParam(required = false) Long endTimestamp, @RequestParam(required = false) String timeType)
	{
		return readApiService.getWeightDataCnt(deviceId, beginTimestamp, endTimestamp, timeType);
	}
	
	/**
	 * The query key here is deviceCode, not deviceId as in the other endpoints.
	 */
	@GetMapping("getLatest")
	public Result<?> getLatest(String deviceCode)
	{
		try
		{
			return Result.newSuccess(lastReadService.getWeightData(deviceCode));
		}
		catch (Exception e)
		{
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	/**
	 * Expects a JSON body such as {"deviceIdList": ["a", "b"]}. A missing key passes null to
	 * getWeightDataList. A value that is not a list fails the cast, and the catch turns that into
	 * a failed Result.
	 */
	@RequestMapping(value = "getLatestList", method = RequestMethod.POST)
	public Result<?> getLatestList(@RequestBody Map<String, Object> paramMap)
	{
		try
		{
			@SuppressWarnings("unchecked")
			List<String> deviceIdList = (List<String>) paramMap.get("deviceIdList");
			return Result.newSuccess(lastReadService.getWeightDataList(deviceIdList));
		}
		catch (Exception e)
		{
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	@PostMapping("get")
	public Result<QueryResult<WeightDataDto>> get(@RequestBody QueryCondition condition)
	{
		try
		{
			// Every call serialises the whole condition with fastjson and logs it at info level,
			// which grows with the size of the condition.
			LOGGER.info("get condition: {}", JSON.toJSONString(condition));
			QueryResult<WeightDataDto> qr = readService.get(condition);
			return Result.newSuccess(qr);
		}
		catch (Exception e)
		{
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
