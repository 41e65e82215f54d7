/*
 * Serves vehicle telemetry reads from RawDataService over HTTP and reshapes each RawData record
 * into a lighter response type: full attributes, a speed-only mini form, oil readings or GPS
 * points. History endpoints call findByCondition with a device guid, an optional GPS-valid flag, a
 * time range and a paging window. They keep the service's row count and drop null items from the
 * page. Realtime endpoints fetch the latest record for one guid or for a list of guids. Each
 * handler catches exceptions, logs them with the stack trace and returns a failed Result with the
 * message.
 */
package com.valdanix.vehicle.data.controller;

import com.google.common.collect.Lists;
import com.valdanix.device.data.util.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.GpsData;
import com.valdanix.vehicle.data.dto.MultiDeviceQueryDto;
import com.valdanix.vehicle.data.dto.OilData;
import com.valdanix.vehicle.data.dto.OilDataNew;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.dto.VehicleAttrNew;
import com.valdanix.vehicle.data.dto.VehicleMiniAttr;
import com.valdanix.vehicle.data.model.RawData;
import com.valdanix.vehicle.data.service.impl.RawDataService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/device/data/vehicle")
public class RawDataController {

	private static final Logger LOGGER = LoggerFactory.getLogger(RawDataController.class);
	
	@Autowired
	private RawDataService rawDataService;
	
	@RequestMapping(value = "/getRealtimeData", method = RequestMethod.GET)
	@ResponseBody
	public Result<VehicleAttr> getRealtimeData(String guid, Boolean gpsValid) {
		long begin = System.currentTimeMillis();
		try {
			// gpsValid is passed through as given and may be null; a null record means no data and
			// yields an empty success Result.
			RawData foo = rawDataService.getRealtimeData(guid, gpsValid);
			
			if (foo == null) {
				return Result.newSuccess();
			}
			
			// The record is copied into a new VehicleAttr by the shared copy utility before it is
			// returned.
			VehicleAttr dto = Utils.copy(foo, VehicleAttr.class);
			
			return Result.newSuccess(dto);

		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	@RequestMapping(value = "/getHistoryData", method = RequestMethod.GET)
	@ResponseBody
	public Result<QueryResult<VehicleAttr>> getHistoryData(String guid, long startTime, long endTime, int start, int limit) {
		long begin = java.lang.System.currentTimeMillis();
		
		try {
			// null is passed for gpsValid, unlike getHistoryGps, which forwards the caller's flag.
			QueryResult<RawData> queryResult = rawDataService.findByCondition(guid, null, startTime, endTime, start, limit);
			List<VehicleAttr> list = Utils.copy(queryResult.getItems(), VehicleAttr.class);

			// The row count is taken from the service result unchanged, not from the list size: if
			// the service reports 120 with a 50-item page, the response still says 120.
			return Result.newSuccess(new QueryResult<VehicleAttr>(list, queryResult.getRowCount()));

		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}
	
	@RequestMapping(value = "/getHistoryDataMini", method = RequestMethod.GET)
	@ResponseBody
	public Result<QueryResult<VehicleMiniAttr>> getHistoryDataMini(String guid, long startTime, long endTime, int start, int limit) {
		long begin = java.lang.System.currentTimeMillis();
		
		try {
			QueryResult<RawData> queryResult = rawDataService.findByCondition(guid, null, startTime, endTime, start, limit);
			VehicleMiniAttr attr = null;
			List<VehicleMiniAttr> list = Lists.newArrayList();			
			// Null entries in the page are skipped, so the returned list can be shorter than the
			// page while the row count stays the service's.
			for (RawData foo : queryResult.getItems()) {
				if (foo!= null) {
					// Only occurrence time, GPS time and GPS speed are copied, and every other
					// field of the mini form keeps its default.
					attr = new VehicleMiniAttr();
					attr.setOccurTime(foo.getOccurTime());
					attr.setGpsTime(foo.getGpsTime());
					attr.setGpsSpeed(foo.getGpsSpeed());
					list.add(attr);
				}				
			}

			return Result.newSuccess(new QueryResult<VehicleMiniAttr>(list, queryResult.getRowCount()));

		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}
	@RequestMapping(value = "/getHistoryOil", method = RequestMethod.GET)
	@ResponseBody
	public Result<QueryResult<OilData>> getHistoryOil(String guid, long startTime, long endTime, int start, int limit) {
		long begin = java.lang.System.currentTimeMillis();
		
		try {
			QueryResult<RawData> queryResult = rawDataService.findByCondition(guid, null, startTime, endTime, start, limit);
			List<OilData> oils = Lists.newArrayList();
			for (RawData foo : queryResult.getItems()) {
				if (foo!= null) {
					// The request guid, not the record's own, is stamped on each OilData, and
					// items keep the order of the page.
					oils.add(new OilData(guid, foo.getOilLevel(), foo.getOccurTime(), foo.getGpsTime()));
				}				
			}

			return Result.newSuccess(new QueryResult<OilData>(oils, queryResult.getRowCount()));

		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}
	
	@RequestMapping(value = "/getHistoryOilNew", method = RequestMethod.GET)
	@ResponseBody
	public Result<QueryResult<OilDataNew>> getHistoryOilNew(String guid, long startTime, long endTime) {
		long begin = java.lang.System.currentTimeMillis();
		
		try {
			// There is no paging: start 0 with limit Integer.MAX_VALUE asks for every record in
			// the time range in one call.
			QueryResult<RawData> queryResult = rawDataService.findByCondition(guid, null, startTime, endTime, 0, Integer.MAX_VALUE);
			List<VehicleAttrNew> list = Lists.newArrayList();
			VehicleAttrNew attr = null;
			for (RawData foo : queryResult.getItems()) {
				if (foo!= null) {
					// Each record is first copied field by field into a VehicleAttrNew, and the
					// second loop then turns that into an OilDataNew.
					attr = new VehicleAttrNew();
					attr.setGuid(foo.getGuid());
					attr.setOccurTime(foo.getOccurTime());
					attr.setGpsTime(foo.getGpsTime());
					attr.setGpsDeviationLatitude(foo.getGpsDeviationLatitude());
					attr.setGpsDeviationLongitude(foo.getGpsDeviationLongitude());
					attr.setGpsLatitude(foo.getGpsLatitude());
					attr.setGpsLongitude(foo.getGpsLongitude());
					attr.setIgnitionStatus(foo.isIgnitionStatus());
					attr.setOilLevel(foo.getOilLevel());
					attr.setOilNewValue(foo.isOilNewValue());
					attr.setSpeed(foo.getSpeed());
					attr.setSwitching0(foo.isSwitching0());
					attr.setSwitching1(foo.isSwitching1());
					attr.setSwitching2(foo.isSwitching2());
					attr.setSwitching3(foo.isSwitching3());					
					list.add(attr);
				}				
			}
			List<OilDataNew> oils = Lists.newArrayList();
			for (VehicleAttrNew foo : list) {
					// The arguments are positional, so their order must match the OilDataNew
					// constructor; the request guid is used here rather than the guid copied from
					// the record.
					oils.add(new OilDataNew(guid, foo.getOilLevel(), foo.getOccurTime(), 
								foo.getSpeed(), foo.isIgnitionStatus(), foo.getOilLevel(),
								foo.getGpsLatitude(), foo.getGpsLongitude(), foo.getGpsDeviationLongitude(),
								foo.getGpsDeviationLatitude(), foo.isOilNewValue(), foo.isSwitching0(),
								foo.isSwitching1(), foo.isSwitching2(), foo.isSwitching3(),
								foo.getGpsTime()));		
			
			}
			// The row count comes from the query, not from the oils list.
			return Result.newSuccess(new QueryResult<OilDataNew>(oils, queryResult.getRowCount()));

		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}
	
	@RequestMapping(value = "/getHistoryGps", method = RequestMethod.GET)
	@ResponseBody
	public Result<QueryResult<GpsData>> getHistoryGps(String guid, Boolean gpsValid, 
			Long startTime, Long endTime, int start, int limit) {
		long begin = java.lang.System.currentTimeMillis();
		
		try {
			// Here the caller's gpsValid flag is forwarded, and the time bounds are Long, so an
			// omitted value binds as null instead of failing binding as the primitive long
			// parameters of the other handlers would.
			QueryResult<RawData> queryResult = rawDataService.findByCondition(guid, gpsValid, startTime, endTime, start, limit);
			List<GpsData> gpsDatas = Lists.newArrayList();
			for (RawData foo : queryResult.getItems()) {
				if (foo != null) {
					gpsDatas.add(new GpsData(guid, foo.getGpsLatitude(), foo.getGpsLongitude(), foo.getGpsAltitude(),
							foo.getOccurTime(), foo.getGpsTime(), foo.getGpsCount(), foo.getGpsSpeed(), 
							foo.getGpsDirection(), foo.isIgnitionStatus(), foo.isGpsValid(), foo.getOilLevel()));	
				}				
			}

			return Result.newSuccess(new QueryResult<GpsData>(gpsDatas, queryResult.getRowCount()));

		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}
	
	@RequestMapping(value = "/getRealtimeGps", method = RequestMethod.POST)
	@ResponseBody
	public Result<List<GpsData>> getRealtimeGps(@RequestBody MultiDeviceQueryDto dto) {
		long begin = java.lang.System.currentTimeMillis();
		
		try {
			// One batch call fetches the latest record for each guid in the posted body, and each
			// GpsData carries the record's own guid because the results span many devices.
			List<RawData> datas = rawDataService.getRealtimeData(dto.getGuids(), dto.getGpsValid());
			List<GpsData> gpsDatas = Lists.newArrayList();
			for (RawData foo : datas) {
				// Null slots are skipped, so the list may have fewer entries than the guids
				// requested: asking for 3 guids when 1 has no data gives 2 points.
				if (foo == null) {
					continue;
				}
				
				gpsDatas.add(new GpsData(foo.getGuid(), foo.getGpsLatitude(), foo.getGpsLongitude(), foo.getGpsAltitude(),
							foo.getOccurTime(), foo.getGpsTime(), foo.getGpsCount(), foo.getGpsSpeed(), 
							foo.getGpsDirection(), foo.isIgnitionStatus(), foo.isGpsValid(), foo.getOilLevel()));				
			}

			return Result.newSuccess(gpsDatas);

		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}
}
