/*
 * Receives a batch of location records for one device, named by a request parameter, and passes
 * them to the service, which sends them together as one message; errors become a failed Result.
 */
package com.valdanix.vehicle.data.controller;

import com.alibaba.fastjson.JSONArray;
import com.valdanix.data.dto.GpsOilDto;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.service.VehicleGpsOilService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆位置
 *
 */
@RestController
@RequestMapping("/device/data/vehicle/gps")
public class VehicleGpsController {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsController.class);

    @Autowired
    private VehicleGpsOilService vehicleGpsService;

    /**
     * deviceId is a required query parameter; downstream its first five characters become the
     * device type, so a shorter id fails.
     */
    @RequestMapping("addBatch")
    public Result addBatch(@RequestBody List<GpsOilDto> gpsOilDtoList, @RequestParam String deviceId) {
        Result result;
        try {
            LOGGER.info("gps addBatch {}", JSONArray.toJSON(gpsOilDtoList));
            vehicleGpsService.addGpsBatch(deviceId, gpsOilDtoList);
            result = Result.newSuccess();
        } catch (Exception e) {
            // Any failure, including a too-short deviceId, is reported as a failed Result carrying
            // the exception message.
            LOGGER.error(e.toString(), e);
            result = Result.newFaild(e.getMessage());
        }
        return result;
    }
}
