/*
 * Fallback for the water read client: each method ignores its arguments and returns a failed
 * Result carrying the SERVICE_FUSING error code and message.
 */
package com.valdanix.vehicle.water.data.read.ui.service;

import com.valdanix.common.protocol.protocol.ErrorCode;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.water.data.dto.WaterDto;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * This class must stay a Spring bean, because the client's fallback class is looked up in the
 * application context.
 */
@Component
public class VehicleWaterReadFeignCallback implements IVehicleWaterReadFeignClient{

    @Override
    public Result<?> getWater(Map<String, Object> paramMap) {
    	  return Result.newFaild(ErrorCode.SERVICE_FUSING.getCode(),ErrorCode.SERVICE_FUSING.getMessage());
    }

    @Override
    public Result<List<WaterDto>> getWaterList(String deviceId, Long beginTimestamp, 
    						Long endTimestamp, Integer start, Integer limit) {
    	  return Result.newFaild(ErrorCode.SERVICE_FUSING.getCode(),ErrorCode.SERVICE_FUSING.getMessage());
    }

    @Override
    public Result<?> getWaterRecordCnt(String deviceId, Long beginTimestamp, Long endTimestamp) {
	  return Result.newFaild(ErrorCode.SERVICE_FUSING.getCode(),ErrorCode.SERVICE_FUSING.getMessage());
   }
}
