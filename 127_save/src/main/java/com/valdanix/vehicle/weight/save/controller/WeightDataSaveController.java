/*
 * Exposes a POST endpoint at device/data/vehicle/weight/save/update that takes a JSON array of
 * weight records and passes it to the same history save service the Kafka path uses. Unlike the
 * dispatcher, it does not update the per-device latest record.
 */
package com.valdanix.vehicle.weight.save.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSaveService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/weight/save")
public class WeightDataSaveController {
    private static final Logger LOGGER = LoggerFactory.getLogger(WeightDataSaveController.class);

    @Autowired
    private IVehicleWeightSaveService weightDataService;

    @RequestMapping(value = "update", method = RequestMethod.POST)
    public Result<?> updateWeight(@RequestBody List<WeightDataDto> weightDataDtos){
        try {
            weightDataService.save(weightDataDtos);
            return Result.newSuccess("update vehicle weight success");
        } catch (Exception e) {
            LOGGER.error("update vehicle weight is error!!"+e.toString(),e);
            return Result.newFaild(e.getMessage());
        }
    }
}
