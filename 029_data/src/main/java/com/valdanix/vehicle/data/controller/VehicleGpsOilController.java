/*
 * Receives a batch of combined location and fuel records, each naming its own device, logs it and
 * passes it to the service, returning a Result.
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
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆gpsOil
 *
 */
@RestController
@RequestMapping("/device/data/vehicle/gpsOil")
public class VehicleGpsOilController {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsOilController.class);

    @Autowired
    private VehicleGpsOilService vehicleGpsOilService;

    @RequestMapping("addBatch")
    public Result addBatch(@RequestBody List<GpsOilDto> gpsOilDtoList) {
        Result result;
        try {
            LOGGER.info("gpsOil addBatch {}", JSONArray.toJSON(gpsOilDtoList));
            // Each record may produce a location message and a fuel message, sent one at a time,
            // so a failure partway leaves earlier messages already queued while the caller sees a
            // failed Result.
            vehicleGpsOilService.addBatch(gpsOilDtoList);
            result = Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            result = Result.newFaild(e.getMessage());
        }
        return result;
    }
}
