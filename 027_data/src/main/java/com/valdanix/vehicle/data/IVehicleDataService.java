/*
 * Declares the contract for reading vehicle data: a per-station cache refresh from a message map,
 * realtime attribute and GPS lookups, and history queries bounded by a start and end time for
 * attributes, oil data and GPS.
 */
package com.valdanix.vehicle.data;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.data.dto.GpsData;
import com.valdanix.vehicle.data.dto.OilData;
import com.valdanix.vehicle.data.dto.OilDataNew;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.dto.VehicleAttrNew;
import com.valdanix.vehicle.data.dto.VehicleMiniAttr;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Some query methods take an isTd flag and some take pageNo and pageSize. The New variants and
 * getRealtimeGps take neither.
 */
public interface IVehicleDataService{
	
	/**
	 * 刷新缓存
	 */
	void refreshCache(String station, Map<String, Object> msg);
	
	/**
	 * 实时数据
	 */
	VehicleAttr getRealtimeData(String vehicleId, Boolean isTd);
	
	/**
	 * 分页查询历史数据
	 */
	QueryResult<VehicleAttr> getHistoryVehicle(String vehicleId, Boolean isTd, Date startTime, Date endTime, int pageNo, int pageSize);
	
	/**
	 * 请求时间内全部数据
	 */
	QueryResult<VehicleAttrNew> getHistoryVehicleNew(String vehicleId, Date startTime, Date endTime);
	
	/**
	 * mini 分页查询历史数据
	 */
	QueryResult<VehicleMiniAttr> getHistoryVehicleMini(String vehicleId, Date startTime, Date endTime, int pageNo, int pageSize);
	
	/**
	 * 查历史油耗数据
	 */
	QueryResult<OilData> getHistoryOil(String vehicleId, Date startTime, Date endTime, int pageNo, int pageSize);
	
	/**
	 * Takes no page number or size, unlike getHistoryOil, in the same way getHistoryVehicleNew
	 * differs from getHistoryVehicle.
	 */
	QueryResult<OilDataNew> getHistoryOilNew(String vehicleId, Date startTime, Date endTime);
	
	// 获取历史gps数据
	QueryResult<GpsData> getHistoryGps(String vehicleId, Boolean isTd, Date startTime, Date endTime, int pageNo, int pageSize);
	
	/**
	 * 支持多个车查询
	 */
	List<GpsData> getRealtimeGps(List<String> vehicleIds, Boolean isTd);
	
}
