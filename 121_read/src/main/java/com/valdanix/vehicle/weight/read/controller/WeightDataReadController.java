/*
 * Exposes the main read endpoints for vehicle weight data under one base path. Paged history and
 * record counts go through the Result-producing API service. Latest values for one or several
 * devices come from the Mongo latest-data service. Condition-based queries and sums call the read
 * service directly. Each endpoint turns exceptions into a failed Result, logging argument errors
 * at warn and other errors at error where it catches them separately.
 */
package com.valdanix.vehicle.weight.read.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.lib.http.annotation.InvokeLog;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/weight/read")
public class WeightDataReadController {
    private static final Logger LOGGER = LoggerFactory.getLogger(WeightDataReadController.class);

    @Autowired
    private IVehicleWeightReadApiService readApiService;

    @Autowired
    private IVehicleWeightReadService readService;

    @Autowired
    private MongoLatestWeightDataReadService lastReadService;

    /**
     * deviceId and beginTimestamp have no annotation, so Spring binds them as optional request
     * parameters of the same name. The request names start, limit and timeType arrive here as
     * pageIndex, pageSize and timeField.
     */
    @GetMapping("getVehicleWeightData")
    @InvokeLog(startTimeStr = "beginTimestamp", endTimeStr = "endTimestamp")
    public Result<List<WeightDataDto>> getVehicleWeightData(String deviceId, Long beginTimestamp,
                                                      @RequestParam(required = false) Long endTimestamp,
                                                      @RequestParam(name = "start", required = false) Integer pageIndex,
                                                      @RequestParam(name = "limit", required = false) Integer pageSize,
                                                      @RequestParam(name = "timeType", required = false) String timeField) {
        try {
            LOGGER.info("getVehicleWeightData - deviceId[{}],beginTimestamp[{}],endTimestamp[{}],pageIndex[{}],pageSize[{}],timeField[{}]",
                    deviceId, beginTimestamp, endTimestamp, pageIndex, pageSize, timeField);
            // The end time check runs inside the try, so an IllegalArgumentException from it
            // becomes a failed Result. The API service already wraps its own failures, so these
            // catches mostly handle this check.
            ParamUtils.checkEndTime(endTimestamp);
            return this.readApiService.getVehicleWeightData(deviceId, beginTimestamp, endTimestamp, pageIndex, pageSize, timeField);
        } catch (IllegalArgumentException e) {
            LOGGER.warn(e.toString(), e);
            return Result.newFaild(e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
    @GetMapping("getWeightDataCnt")
    @InvokeLog(startTimeStr = "beginTimestamp", endTimeStr = "endTimestamp")
    public Result<Map<String, Long>> getWeightDataCnt(String deviceId, Long beginTimestamp,
            @RequestParam(required = false) Long endTimestamp,
            @RequestParam(name = "timeType", required = false) String timeField) {
        try {
            LOGGER.info("getWeightDataCnt - deviceId[{}],beginTimestamp[{}],endTimestamp[{}],timeField[{}]",
                    deviceId, beginTimestamp, endTimestamp, timeField);
            ParamUtils.checkEndTime(endTimestamp);
            // The count comes back as a map with a single "count" key, built by the API service.
            return this.readApiService.getWeightDataCnt(deviceId, beginTimestamp, endTimestamp, timeField);
        } catch (IllegalArgumentException e) {
            LOGGER.warn(e.toString(), e);
            return Result.newFaild(e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @GetMapping("getLatest")
    public Result<?> getLatest(String deviceCode) {
        try {
            // Only Exception is caught here, so argument errors are logged at error level like any
            // other failure.
            return Result.newSuccess(this.lastReadService.getWeightData(deviceCode));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("getLatestList")
    public Result<?> getLatestList(@RequestBody Map<String, Object> paramMap) {
        try {
            // The cast is unchecked. A missing key passes null on, and a non-list value throws
            // ClassCastException, which becomes a failed Result. Because of erasure, list elements
            // are not checked to be strings at this point.
            @SuppressWarnings("unchecked")
            List<String> deviceIdList = (List<String>) paramMap.get("deviceIdList");
            return Result.newSuccess(this.lastReadService.getWeightDataList(deviceIdList));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("get")
    @InvokeLog
    public Result<QueryResult<WeightDataDto>> get(@RequestBody QueryCondition condition) {
        try {
            LOGGER.info("get - condition: {}", JSON.toJSONString(condition));
            // Unlike the paged endpoints, this one calls the read service directly and builds the
            // Result itself.
            QueryResult<WeightDataDto> qr = this.readService.get(condition);
            return Result.newSuccess(qr);
        } catch (IllegalArgumentException e) {
            LOGGER.warn(e.toString(), e);
            return Result.newFaild(e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("getSum")
    @InvokeLog
    public Result<?> getSum(@RequestBody QueryCondition condition) {
        try {
            LOGGER.info("getSum - condition: {}", JSON.toJSONString(condition));
            // The sum comes back as an untyped map and is returned as is, hence the wildcard
            // Result type.
            Map<String, Object> qr = this.readService.getSum(condition);
            return Result.newSuccess(qr);
        } catch (IllegalArgumentException e) {
            LOGGER.warn(e.toString(), e);
            return Result.newFaild(e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
