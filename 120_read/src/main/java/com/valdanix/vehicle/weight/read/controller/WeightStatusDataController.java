/*
 * Serves device status records with two GET endpoints: a list within a time range and the newest
 * single record. Both Java methods are named getVehicleWeightData and differ only in their
 * parameters, while Spring routes by the mapped path. Exceptions from the status service are
 * logged and returned as a failed Result carrying the message.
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

/**
 * 设备状态记录表
 *
 */
@RestController
@RequestMapping("device/data/vehicle/weight/read")
public class WeightStatusDataController {
    public static final Logger LOGGER = LoggerFactory.getLogger(WeightStatusDataController.class);
    @Autowired
    private IWeightStatusReadService readService;

    /**
     * deviceId and beginTimestamp are required, so Spring rejects the request if either is
     * missing. The end time, offset and limit may be absent and then pass through as null.
     */
    @GetMapping("getVehicleWeightStatusData")
    public Result<QueryResult<WeightStatusDataDto>> getVehicleWeightData(@RequestParam String deviceId, @RequestParam Long beginTimestamp,
                                                                         @RequestParam(required = false) Long endTimestamp, @RequestParam(required = false) Integer start, @RequestParam(required = false) Integer limit) {

        try {
            List<WeightStatusDataDto> items = readService.findPage(deviceId, beginTimestamp, endTimestamp, start, limit);
            // The total is the size of this list, not the count of all matching records, so a
            // caller cannot derive the page count from it.
            return Result.newSuccess(new QueryResult<WeightStatusDataDto>(items, items.size()));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @GetMapping("getLastestWeightStatusData")
    public Result<WeightStatusDataDto> getVehicleWeightData(@RequestParam String deviceId) {
        try {
            WeightStatusDataDto dto = readService.findLatest(deviceId);
            return Result.newSuccess(dto);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
