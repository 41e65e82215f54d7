/*
 * Acts as the fallback for the process client: it makes no remote call and returns a failed Result
 * built from the code and message of ErrorCode.SERVICE_FUSING.
 */
package com.valdanix.vehicle.oil.data.ui.service;

import com.valdanix.common.protocol.protocol.ErrorCode;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.data.common.dto.OilDto;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class VehicleOilProcessFeignCallback implements IVehicleOilProcessFeignClient{
    @Override
    public Result<?> processBatch(List<OilDto> dataList) {
        // The batch argument is ignored, so none of its records are sent or kept.
        return Result.newFaild(ErrorCode.SERVICE_FUSING.getCode(), ErrorCode.SERVICE_FUSING.getMessage());
    }
}
