/*
 * Exposes vehicle attribute queries as a service. Each method fetches RawData through
 * RawDataService, copies it into VehicleAttr objects with Utils.copy, and wraps the outcome in a
 * Result. Any exception is caught and turned into a failed Result that carries only the exception
 * message, so callers never receive a thrown error.
 */
package com.valdanix.vehicle.data.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.device.data.util.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.MultiDeviceQueryDto;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.model.RawData;
import com.valdanix.vehicle.data.service.IVehicleStoreService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

@Service
@org.springframework.stereotype.Service("VehicleStoreServiceImpl")
public class VehicleStoreServiceImpl implements IVehicleStoreService {

	@Autowired
	private RawDataService rawDataService;

	/**
	 * Realtime lookup for several devices at once. The guid list and the GPS validity flag from
	 * the DTO are passed on unchanged.
	 */
	public Result<List<VehicleAttr>> getRealtimeData(MultiDeviceQueryDto multiDeviceQueryDto) {
		try {
			List<RawData> datas = rawDataService.getRealtimeData(multiDeviceQueryDto.getGuids(),
					multiDeviceQueryDto.getGpsValid());
			List<VehicleAttr> attrs = Utils.copy(datas, VehicleAttr.class);
			return Result.newSuccess(attrs);
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

	public Result<QueryResult<VehicleAttr>> getHistoryData(String guid, Boolean gpsValid, long startTime, long endTime,
			int start, int limit) {
		try {
			QueryResult<RawData> queryResult = rawDataService.findByCondition(guid, gpsValid, startTime, endTime, start,
					limit);
			List<VehicleAttr> list = Utils.copy(queryResult.getItems(), VehicleAttr.class);
			// The row count is taken from the raw query result, so the total stays that of the
			// stored records even though only one page of items is copied.
			return Result.newSuccess(new QueryResult<VehicleAttr>(list, queryResult.getRowCount()));
		} catch (Exception e) {
			return Result.newFaild(e.getMessage());
		}
	}

}
