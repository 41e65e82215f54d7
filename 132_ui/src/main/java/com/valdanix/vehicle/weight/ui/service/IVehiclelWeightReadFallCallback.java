/*
 * Fallback for the read client. Every method returns null rather than a Result, even an empty one,
 * so any caller that dereferences the response must check for null first. The controller does no
 * such check and hands this null straight back to its own caller.
 */
package com.valdanix.vehicle.weight.ui.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.api.dto.WeightDataDto;
import com.valdanix.vehicle.weight.api.dto.WeightSensorDataDto;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class IVehiclelWeightReadFallCallback implements IVehiclelWeightReadFeignClient {

    @Override
    public Result<List<WeightDataDto>> getVehicleWeightData(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit, String timeType) {
        return null;
    }

    @Override
    public Result<?> getWeightDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp, String timeType) {
        return null;
    }

    /**
     * The controller does not expose this method, unlike the other two.
     */
    @Override
    public Result<QueryResult<WeightSensorDataDto>> getWeightSensorDataHistory(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit) {
        return null;
    }
}
