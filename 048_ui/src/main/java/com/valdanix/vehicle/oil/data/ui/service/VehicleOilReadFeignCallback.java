/*
 * Acts as the fallback for the read client: both queries ignore their arguments and return the
 * same failed Result that carries the SERVICE_FUSING code and message.
 */
package com.valdanix.vehicle.oil.data.ui.service;

import com.valdanix.common.protocol.protocol.ErrorCode;
import com.valdanix.dto.Result;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a bean so the fallback attribute of the read client's annotation can find it in
 * the context.
 */
@Component
public class VehicleOilReadFeignCallback implements IVehicleOilReadFeignClient{
    @Override
    public Result<?> getLatest(Map<String, Object> paramMap) {
        return Result.newFaild(ErrorCode.SERVICE_FUSING.getCode(), ErrorCode.SERVICE_FUSING.getMessage());
    }

    @Override
    public Result<?> getRange(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit) {
        return Result.newFaild(ErrorCode.SERVICE_FUSING.getCode(), ErrorCode.SERVICE_FUSING.getMessage());
    }
}
