package com.valdanix.vehicle.data;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.MultiDeviceQueryDto;
import com.valdanix.vehicle.data.dto.VehicleAttr;

import java.util.List;

/**
 * Realtime data for several devices in one call, and paged history for one guid. gpsValid is boxed
 * and may be null.
 */
public interface IVehicleStoreService {

	/**
	 * 获取多台设备的实时数据
	 * @param dto
	 * @return
	 */
	public Result<List<VehicleAttr>> getRealtimeData(MultiDeviceQueryDto dto); 
	
	/**
	 * 分页获取历史数据
	 * @param guid
	 * @param gpsValid
	 * @param startTime
	 * @param endTime
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Result<QueryResult<VehicleAttr>> getHistoryData(String guid, Boolean gpsValid, long startTime, long endTime, int pageNum, int pageSize);
}
