/*
 * Exposes HTTP endpoints under /device/data/vehicle to store and read per-device interface
 * parameters. The work is passed to InterfaceParamService, and each outcome is wrapped in a
 * Result.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.InterfaceParamDto;
import com.valdanix.vehicle.data.service.InterfaceParamService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/vehicle")
public class InterfaceParamController {
	private static final Logger LOGGER = LoggerFactory.getLogger(InterfaceParamController.class);

	@Autowired
	private InterfaceParamService interfaceParamService;
	
	/**
	 * The mapped path is spelled saveInteraceParam, so clients must call it with exactly that
	 * spelling.
	 */
	@RequestMapping(value = "saveInteraceParam", method = RequestMethod.POST)
    public Result<?> saveInteraceParam(@RequestBody List<InterfaceParamDto> dtoList){
		// The whole list goes to the service in one call; any exception is logged and returned as
		// a failed Result holding its toString text, which includes the exception class name.
		try {
			interfaceParamService.save(dtoList);
		}
		catch (Exception e) {
			String errMsg = e.toString();
			LOGGER.error(errMsg);
			return Result.newFaild(errMsg); 
		}
		return Result.newSuccess(); 
	}
	
	@RequestMapping(value = "getInterfaceParam", method = RequestMethod.GET)
    public Result<?> getInterfaceParam(String deviceId){
		try {
			List<InterfaceParamDto> dtoList = interfaceParamService.getByDeviceId(deviceId);
			// A null or empty list gives a success Result with no data, not an empty QueryResult.
			if (CollectionUtils.isEmpty(dtoList)){
				return Result.newSuccess();
			}
			// The row count is the list size, since the whole list is returned as one page: 3
			// parameters give a QueryResult of 3 items with count 3.
			return  Result.newSuccess(new QueryResult<>(dtoList, dtoList.size()));
		}
		catch (Exception e) {
			// Unlike the save path, only the exception message is returned here, so the exception
			// class name is not included.
			String errMsg = e.getMessage();
			LOGGER.error(errMsg);
			return Result.newFaild(errMsg); 
		}
	}
}
