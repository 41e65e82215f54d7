/*
 * Declares a contract to save one weight sensor record and to list one vehicle's records by time
 * window and page.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.WeightSensorDataDto;

import java.util.List;

public interface IWeightSensorDataService {

    void save(WeightSensorDataDto weightSensorDataDto);

    List<WeightSensorDataDto> getList(String vehicleId, Long startTime, Long endTime, Integer pageNum, Integer pageSize);
}
