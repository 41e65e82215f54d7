/*
 * Read-only contract that returns OilDto records as a QueryResult wrapped in Result, fetched
 * either through a free-form map or through a vehicle id, time bounds and paging.
 */
package com.valdanix.vehicle.oil.read.api.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.dto.OilDto;

import java.util.Map;

public interface IVehicleOilReadApiService {

    /**
     * Map entries are untyped, so the implementation decides which keys count.
     */
    Result<QueryResult<OilDto>> getLatest(Map<java.lang.String, java.lang.Object> params);

    /**
     * Boxed parameters let callers pass null.
     */
    Result<QueryResult<OilDto>> getRange(String vehicleId,
                                                 Long startTime,
                                                 Long endTime,
                                                 Integer pageIndex,
                                                 Integer pageSize);
}
