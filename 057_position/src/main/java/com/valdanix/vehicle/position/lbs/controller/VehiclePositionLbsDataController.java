/*
 * Gives an HTTP entry point: a POST to device/data/vehicle/position/lbs/getLonLatOfLbsWifi binds
 * the JSON body to a DeviceMsg. It returns whatever ILbsWifiService.getLonLatOfLbsWifi produces.
 */
package com.valdanix.vehicle.position.lbs.controller;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.position.lbs.service.ILbsWifiService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/position/lbs")
public class VehiclePositionLbsDataController {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehiclePositionLbsDataController.class);

    @Autowired
    private ILbsWifiService lbsWifiService;

    @PostMapping("getLonLatOfLbsWifi")
    public Result<?> getLonLatOfLbsWifi(@RequestBody DeviceMsg iMsg){
        return lbsWifiService.getLonLatOfLbsWifi(iMsg);
    }

}
