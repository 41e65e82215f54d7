package com.valdanix.vehicle.data;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.VehicleRfidDto;

import java.util.List;

/**
 * Times are passed as strings, in a format the implementation defines.
 */
public interface IRfidDataService {

	/**
	 * 获取车辆RFID数据
	 * @param vehicleId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Result<List<VehicleRfidDto>> getVehicleRfidData(Long vehicleId, String startTime, String endTime);
	
}
