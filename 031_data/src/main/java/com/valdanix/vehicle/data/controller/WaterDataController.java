/*
 * Serves vehicle water readings by calling the oil/water data service with the fixed type WATER.
 * It offers the latest reading for a list of devices, a paged history for one device, and a record
 * count for one device and time range. The concrete OilWaterDataServiceImpl bean is used directly.
 * Each handler logs exceptions and returns a failed Result with the message.
 */
package com.valdanix.vehicle.data.controller;

import com.google.common.collect.Maps;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.VehicleOilWaterDto;
import com.valdanix.vehicle.data.dubbo.impl.OilWaterDataServiceImpl;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/vehicle")
public class WaterDataController {

	private static final Logger LOGGER = LoggerFactory.getLogger(WaterDataController.class);

	/**
	 * Injected by its implementation class, so that class must be a bean in this Spring context.
	 */
	@Autowired
	private OilWaterDataServiceImpl oilWaterDataService;

	/**
	 * The path has no leading slash; Spring still maps it as getWater under the class-level
	 * prefix.
	 */
	@RequestMapping(value = "getWater", method = RequestMethod.POST)
	public Result<?> getWater(@RequestBody Map<String, Object> paramMap) {
		// If the key is missing, the list is null and is passed on as is; the cast does not check
		// the element type.
		@SuppressWarnings("unchecked")
		List<String> deviceIdList = (List<String>) paramMap.get("deviceIdList");
		try{
			// The literal WATER selects water readings in the shared oil/water service, and every
			// handler here passes the same string.
			List<VehicleOilWaterDto> dtoList = oilWaterDataService.getLatest(deviceIdList, "WATER");
			return  Result.newSuccess(dtoList);
		}
		catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@RequestMapping(value = "/getWaterList", method = RequestMethod.GET)
	public Result<List<VehicleOilWaterDto>> getWaterList(String deviceId, Long beginTimestamp,
			@RequestParam(required = false) Long endTimestamp,
			@RequestParam(required = false) Integer start,
			@RequestParam(required = false) Integer limit){
		try{
			// Omitted end, start and limit bind as null and are handed to the service unchanged.
			List<VehicleOilWaterDto> dtoList = oilWaterDataService.getList(deviceId, "WATER", beginTimestamp, endTimestamp, start, limit);
			return  Result.newSuccess(dtoList);
		}
		catch (Exception e){
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@RequestMapping(value = "/getWaterRecordCnt", method = RequestMethod.GET)
	@ResponseBody
	public Result<?> getWaterRecordCnt(String deviceId, Long beginTimestamp,
			@RequestParam(required = false) Long endTimestamp) {
		try {
			Long count = oilWaterDataService.getOilWaterDataCnt(deviceId, "WATER", beginTimestamp, endTimestamp);
			// The count is returned under the key count, in the same shape as the other count
			// endpoints.
			Map<String, Object> result = Maps.newHashMap();
			result.put("count", count);
			return Result.newSuccess(result);
		}
		catch (Exception e){
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
