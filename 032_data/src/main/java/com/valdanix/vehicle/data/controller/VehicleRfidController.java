/*
 * Serves GET /device/data/vehicle/getVehicleRfidData: it binds timestamp, cardCode and deviceCode
 * from the query string and returns VehicleRfidService's list wrapped as a success Result.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.VehicleRfidDto;
import com.valdanix.vehicle.data.service.VehicleRfidService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/device/data/vehicle")
public class VehicleRfidController {

	@Autowired
	private VehicleRfidService vehicleRfidService;

	@RequestMapping(value = "/getVehicleRfidData", method = { RequestMethod.GET })
	@ResponseBody
	public Result<List<VehicleRfidDto>> getVehicleRfidData(Long timestamp, String cardCode,String deviceCode) {
		// The service receives deviceCode before cardCode, the reverse of this method's parameter
		// order, so check both signatures when changing either.
		List<VehicleRfidDto> dtos = vehicleRfidService.getVehicleRfids(timestamp, deviceCode, cardCode);
		return Result.newSuccess(dtos);
	}
}
