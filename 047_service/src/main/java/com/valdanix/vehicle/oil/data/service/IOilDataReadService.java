/*
 * Declares reads of oil records: a time-bounded, paged list for one vehicle, and the latest
 * records for one or several vehicles.
 */
package com.valdanix.vehicle.oil.data.service;

import com.valdanix.vehicle.oil.data.dto.OilDto;

import java.util.List;

public interface IOilDataReadService {

    List<OilDto> getList(String vehicleId, Long startTime, Long endTime, Integer pageNo, Integer pageSize);

    List<OilDto> getLatest(List<String> vehicleIds);

    public OilDto getLatest(String vehicleId);

}
