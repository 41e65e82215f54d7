/*
 * Contract for reading one device's sensor records within a time range, bounded by a start offset
 * and limit.
 */
package com.valdanix.vehicle.weight.read.service;

import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;

import java.util.List;

public interface IWeightSensorReadService 
{
	List<WeightSensorDataDto> getList(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start,Integer limit);
}
