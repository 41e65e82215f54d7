package com.valdanix.vehicle.data;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.VehicleWeightDto;

import java.util.List;

/**
 * vehicleId is a String here but a Long in IRfidDataService.
 */
public interface IWeightDataService {

	/**
	 * 获取车辆称重数据
	 * @param vehicleId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Result<List<VehicleWeightDto>> getVehicleWeightData(String vehicleId, Long startTime, Long endTime);
	
}
