package com.valdanix.vehicle.data;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.GpsData;
import com.valdanix.vehicle.data.dto.MultiDeviceQueryDto;
import com.valdanix.vehicle.data.dto.OilData;
import com.valdanix.vehicle.data.dto.OilDataNew;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.dto.VehicleMiniAttr;

import java.util.List;

/**
 * Reads one device's raw data, keyed by guid. History queries take a time range and a page number
 * and size, except getHistoryOilNew, which has no paging. getHistoryGps takes boxed bounds and
 * gpsvalid, so callers may pass null; the implementation decides what null means.
 */
public interface IRawDataService {

	/**
	 * 获取车辆实时属性数据
	 * @param guid
	 * @param getFromDB
	 * @return VehicleAttr
	 */
	public Result<VehicleAttr> getRealtimeData(String guid, Boolean getFromDB);
	
	/**
	 * 获取车辆历史数据（所有属性）
	 * @param guid
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Result<QueryResult<VehicleAttr>> getHistoryVehicle(String guid, long startTime, long endTime, int pageno, int pagesize);
	
	/**
	 * 获取车辆历史数据（部分属性）
	 * @param guid
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Result<QueryResult<VehicleMiniAttr>> getHistoryVehicleMini(String guid, long startTime, long endTime, int pageno, int pagesize);
	
	/**
	 * 获取车辆历史油耗数据
	 * @param guid
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Result<QueryResult<OilData>> getHistoryOil(String guid, long startTime, long endTime, int pageno, int pagesize);
	
	/**
	 * 获取车辆历史油耗数据
	 * @param guid
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Result<QueryResult<OilDataNew>> getHistoryOilNew(String guid, long startTime, long endTime);
	
	/**
	 * 获取车辆GPS历史数据
	 * @param guid
	 * @param gpsvalid 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Result<QueryResult<GpsData>> getHistoryGps(String guid,Boolean gpsvalid, Long startTime, Long endTime , int pageno, int pagesize);

	/**
	 * Realtime GPS for the devices named in the dto, returned as one unpaged list.
	 */
	public Result<List<GpsData>> getRealtimeGps(MultiDeviceQueryDto dto);
	
}
