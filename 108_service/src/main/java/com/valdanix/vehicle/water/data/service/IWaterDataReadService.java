/*
 * Declares read queries for a vehicle's water records: paged time-range lists, latest records and
 * counts.
 */
package com.valdanix.vehicle.water.data.service;

import com.valdanix.vehicle.water.data.dto.WaterDto;

import java.util.List;

public interface IWaterDataReadService {

	List<WaterDto> getList(String vehicleId, Long startTime, Long endTime, Integer pageNo, Integer pageSize);
	
	/**
	 * Overload taking several vehicle ids and returning a list.
	 */
	List<WaterDto> getLatest(List<String> vehicleIds);
	
	WaterDto getLatest(String vehicleId);
	
	Long getOilWaterDataCnt(String vehicleId, Long startTime, Long endTime);
}
