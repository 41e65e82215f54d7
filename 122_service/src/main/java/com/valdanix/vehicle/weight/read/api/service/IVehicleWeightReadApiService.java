/*
 * Declares two vehicle weight queries. One returns weight records for a plate and time range, a
 * page at a time. The other returns Long counts keyed by string for the same filters.
 */
package com.valdanix.vehicle.weight.read.api.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import java.util.List;
import java.util.Map;

public interface IVehicleWeightReadApiService {

    /**
     * Every parameter is a boxed type, so callers can pass null.
     */
    Result<List<WeightDataDto>> getVehicleWeightData(String plateNo,
                                                      Long startTime,
                                                      Long endTime,
                                                      Integer pageNo,
                                                      Integer pageSize,
                                                      String sort);

    /**
     * Takes the same filters but no paging arguments.
     */
    Result<Map<String, Long>> getWeightDataCnt(String plateNo,Long startTime,Long endTime,String sort);
}
