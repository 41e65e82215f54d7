/*
 * Exposes two GET endpoints for weight alarms. One returns a time-bounded page of alarm records
 * for a device from the Mongo alarm read service. The other returns the single latest alarm for a
 * device from the latest-alarm service. Both turn exceptions into a failed Result, logging
 * argument errors at warn and everything else at error.
 */
package com.valdanix.vehicle.weight.read.controller;

import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.lib.http.annotation.InvokeLog;
import com.valdanix.vehicle.weight.dto.LatestWeightAlarmDto;
import com.valdanix.vehicle.weight.dto.WeightAlarmDto;
import com.valdanix.vehicle.weight.read.service.impl.mongo.MongoLatestWeightAlarmService;
import com.valdanix.vehicle.weight.read.service.impl.mongo.MongoWeightAlarmReadService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/weight/read")
public class WeightAlarmController {

	public static final Logger LOGGER = LoggerFactory.getLogger(WeightAlarmController.class);

	@Autowired
	private MongoWeightAlarmReadService alarmService;
	@Autowired
	private MongoLatestWeightAlarmService latestWeightAlarmService;

	@GetMapping("findPageOfAlarm")
	@InvokeLog(startTimeStr = "beginTime")
	public Result<QueryResult<WeightAlarmDto>> findPageOfAlarm(@RequestParam String deviceId,
																 @RequestParam Long beginTime, @RequestParam Long endTime, @RequestParam Integer pageIndex,
																 @RequestParam Integer pageSize)
	{
		LOGGER.info(
				"the Method[getDasConnectionLogsByNodeId] receive parameter is [deviceId[{}],beginTime[{}],endTime[{}],pageIndex[{}],pageSize[{}]]",
				deviceId, beginTime, endTime, pageIndex, pageSize);
		// This check sits outside the try block, so any exception it throws is not turned into a
		// failed Result here and propagates to Spring instead.
		ParamUtils.checkEndTime(endTime);
		try {
			QueryResult<WeightAlarmDto> qr = alarmService.findPage(deviceId, beginTime, endTime, pageIndex, pageSize);
			return Result.newSuccess(qr);
		} catch (IllegalArgumentException e) {
			LOGGER.warn(e.toString(), e);
			return Result.newFaild(e.getMessage());
		} catch (Exception e) {
			LOGGER.error("findPageOfAlarm is error!!" + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@GetMapping("findLatestOfAlarm")
	public Result<LatestWeightAlarmDto> findLatestOfAlarm(@RequestParam String deviceId)
	{
		try {
			// Whatever findOne returns, null included, is handed to Result.newSuccess unchanged.
			LatestWeightAlarmDto data = latestWeightAlarmService.findOne(deviceId);
			return Result.newSuccess(data);
		} catch (IllegalArgumentException e) {
			LOGGER.warn(e.toString(), e);
			return Result.newFaild(e.getMessage());
		} catch (Exception e) {
			LOGGER.error("findLatestOfAlarm is error!!" + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

}
