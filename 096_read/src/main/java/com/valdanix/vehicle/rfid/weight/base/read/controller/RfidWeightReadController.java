/*
 * Serves HTTP GET queries over RFID weighing records for one device between two timestamps,
 * passing the query parameters straight to the injected read service. Each endpoint wraps the
 * service's answer in a success Result, or logs any exception and returns a failure Result
 * carrying its message, so errors never escape as HTTP exceptions.
 */
package com.valdanix.vehicle.rfid.weight.base.read.controller;

import com.google.common.collect.Maps;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.weight.base.read.service.IRfidWeightReadService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <li>@description: RFID称重读取接口<li>
 */
@RestController
@RequestMapping("device/data/vehicle/rfidWeight/read")
public class RfidWeightReadController {
    private final static Logger LOGGER = LoggerFactory.getLogger(RfidWeightReadController.class);

    @Autowired
    private IRfidWeightReadService readService;

    /**
     * Answers with a map holding the total under the key "count" rather than a bare number.
     */
    @GetMapping("getCount")
    public Result<?> getCount(String deviceId, Long beginTimestamp, Long endTimestamp) {
        try {
            Long count = readService.getCount(deviceId, beginTimestamp, endTimestamp);
            Map<String, Object> result = Maps.newHashMap();
            result.put("count", count);
            return Result.newSuccess(result);
        } catch (Exception e) {
            // Logs the full stack trace before the message alone goes back to the caller.
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @GetMapping("getList")
    public Result<?> getList(String deviceId, Long beginTimestamp, Long endTimestamp, Integer pageIndex, Integer pageSize) {
        try {
            // Paging arguments are passed on unchanged, and the service's QueryResult becomes the
            // success payload.
            return Result.newSuccess(readService.getRfidWeightDataDto(deviceId, beginTimestamp, endTimestamp, pageIndex, pageSize));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
