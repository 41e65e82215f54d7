/*
 * Exposes read-only vehicle telemetry queries under /device/data/vehicle. Each handler binds
 * request parameters, turns epoch-millisecond times into Date and passes everything to
 * VehicleAttributeService, then wraps the answer as a success Result for @ResponseBody to
 * serialize. Five handlers read the query string over GET; getRealtimeGps alone reads a JSON body
 * over POST, so it can carry a list of guids. The controller keeps no state beyond the injected
 * service.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.GpsData;
import com.valdanix.vehicle.data.dto.OilData;
import com.valdanix.vehicle.data.dto.OilDataNew;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.dto.VehicleMiniAttr;
import com.valdanix.vehicle.data.service.VehicleAttributeService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/device/data/vehicle")
public class VehicleDataController {

	@Autowired
	private VehicleAttributeService vehicleAttributeService;

	/**
	 * gpsValid is a boxed Boolean, so it may be left out of the request and reach the service as
	 * null.
	 */
	@RequestMapping(value = "/getRealtimeData", method = { RequestMethod.GET })
	@ResponseBody
	public Result<VehicleAttr> getRealtimeData(String guid, Boolean gpsValid) {
		VehicleAttr vehicleAttr = vehicleAttributeService.getRealtimeData(guid, gpsValid == null ? null : gpsValid);
		return Result.newSuccess(vehicleAttr);	
	}
	
	@RequestMapping(value = "/getHistoryData", method = { RequestMethod.GET })
	@ResponseBody
	public Result<QueryResult<VehicleAttr>> getHistoryVehicle(String guid, long startTime, long endTime, int start,
			int limit) {
		// new Date(long) reads the times as milliseconds since the epoch, so startTime=0 means
		// 1970-01-01T00:00:00Z. start and limit go to the service unchanged for paging, and the
		// second service argument is fixed to null here.
		return Result.newSuccess(vehicleAttributeService.getHistoryVehicle(guid, null, new Date(startTime), new Date(endTime), start, limit));
	}

	@RequestMapping(value = "/getHistoryDataMini", method = { RequestMethod.GET })
	@ResponseBody
	public Result<QueryResult<VehicleMiniAttr>> getHistoryVehicleMini(String guid, long startTime, long endTime,
			int start, int limit) {
		return Result.newSuccess(vehicleAttributeService.getHistoryVehicleMini(guid, new Date(startTime), new Date(endTime), start,limit));
	}

	@RequestMapping(value = "/getHistoryOil", method = { RequestMethod.GET })
	@ResponseBody
	public Result<QueryResult<OilData>> getHistoryOil(String guid, long startTime, long endTime, int start, int limit) {
		return Result.newSuccess(vehicleAttributeService.getHistoryOil(guid, new Date(startTime), new Date(endTime), start,limit));
	}
	
	@RequestMapping(value = "/getHistoryOilNew", method = { RequestMethod.GET })
	@ResponseBody
	public Result<QueryResult<OilDataNew>> getHistoryOilNew(String guid, long startTime, long endTime) {
		// Unlike the other history handlers, this one takes no start or limit, so the service gets
		// only the guid and the time window.
		return Result.newSuccess(vehicleAttributeService.getHistoryOilNew(guid, new Date(startTime), new Date(endTime)));
	}

	@RequestMapping(value = "/getHistoryGps", method = { RequestMethod.GET })
	@ResponseBody
    public Result<QueryResult<GpsData>> getHistoryGps(String guid, Boolean gpsValid, Long startTime, Long endTime, int start, int limit) {	
		return Result.newSuccess(vehicleAttributeService.getHistoryGps(guid, gpsValid==null? null:gpsValid, new Date(startTime), new Date(endTime), start, limit));
    }
	
	@RequestMapping(value = "/getRealtimeGps", method = { RequestMethod.POST })
	@ResponseBody
	public Result<List<GpsData>> getRealtimeGps(@RequestBody Map<String, Object> params){
		// With a Map body, the JSON array under "guids" arrives as a List, and this cast does not
		// check element types. A gpsValid value that is not a JSON boolean makes the Boolean cast
		// below throw ClassCastException.
		List<String> guids = (List<String>)params.get("guids");
		Boolean gpsValid = (Boolean) params.get("gpsValid");
		return Result.newSuccess(vehicleAttributeService.getRealtimeGps(guids, gpsValid==null? null:gpsValid));
		
	}

}
