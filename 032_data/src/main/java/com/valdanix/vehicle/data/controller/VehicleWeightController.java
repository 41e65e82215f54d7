/*
 * Serves GET /device/data/vehicle/getVehicleWeightData, returning the weight records
 * VehicleWeightService finds for one device between two timestamps, wrapped as a success Result.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.VehicleWeightDto;
import com.valdanix.vehicle.data.service.VehicleWeightService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/device/data/vehicle")
public class VehicleWeightController {

	@Autowired
	private VehicleWeightService vehicleWeightService;
	
	@RequestMapping(value = "/getVehicleWeightData", method = { RequestMethod.GET })
	@ResponseBody
	public Result<List<VehicleWeightDto>> getVehicleRfidData(String deviceId, Long beginTimestamp, Long endTimestamp) {
		List<VehicleWeightDto> dtos = vehicleWeightService.getList(deviceId, beginTimestamp, endTimestamp);
		return Result.newSuccess(dtos);
	}
}
