/*
 * Accepts a POST JSON body holding device ids, a nested map of serial parameters and an upload
 * interval, turns the nested map into a CsParamDto and passes all three to the service. Any
 * exception thrown while populating or calling the service is logged and returned as a failed
 * Result carrying its text; otherwise a success Result is returned.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.IVehicleCsWeDataService;
import com.valdanix.vehicle.data.dto.CsParamDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/device/data/vehicle/cs/we")
public class VehicleCsWeDataController {
	
	private Logger logger=LoggerFactory.getLogger(VehicleCsWeDataController.class);
	
	@Autowired
	private IVehicleCsWeDataService vehicleCsWeDataService;

	@SuppressWarnings("unchecked")
	@RequestMapping(value="/setUploadInterval",method=RequestMethod.POST)
	public Result<?> setUploadInterval(@RequestBody Map<String,Object> params) {
		List<String> deviceIds=(List<String>) params.get("deviceIds");
		Map<String,Object> csParamMap=(Map<String,Object>) params.get("csParamDto");
		Integer uploadInterval=(Integer)params.get("uploadInterval");
		CsParamDto csParamDto=new CsParamDto();
		try {
			// Copies each map entry onto the CsParamDto property of the same name, converting the
			// value to that property's type.
			BeanUtils.populate(csParamDto, csParamMap);
			vehicleCsWeDataService.setUploadInterval(deviceIds,csParamDto,uploadInterval);
		} catch (Exception e) {
			String errMsg=e.toString();
			logger.error(errMsg);
			return Result.newFaild(errMsg);
		}
		return Result.newSuccess();
	}
	
}
