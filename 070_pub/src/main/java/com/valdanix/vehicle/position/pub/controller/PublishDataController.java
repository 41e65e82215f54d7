/*
 * Exposes a POST endpoint at device/data/vehicle/position/pub/publishData that reads the JSON body
 * as a map and passes it unchanged to the injected IVehiclePositionService, returning that
 * service's Result as the response.
 */
package com.valdanix.vehicle.position.pub.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.position.service.IVehiclePositionService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/position/pub")
public class PublishDataController {

    private static final Logger LOGGER = LoggerFactory.getLogger(PublishDataController.class);

    @Autowired
    private IVehiclePositionService vehiclePositionService;

    @PostMapping("publishData")
    public Result<?> publishData(@RequestBody Map<String, Object> params) {
        // The service does all parsing and validation, and reports errors as a failed Result.
        return vehiclePositionService.publishData(params);
    }
}
