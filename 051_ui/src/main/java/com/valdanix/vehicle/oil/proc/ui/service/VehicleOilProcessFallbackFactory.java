/*
 * Builds the fallback that Feign's Hystrix support uses when the oil batch-processing client
 * fails, logging the failure cause and answering with the inherited default result.
 */
package com.valdanix.vehicle.oil.proc.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.dto.OilDto;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class VehicleOilProcessFallbackFactory extends AbstractFallbackFactory implements FallbackFactory<IVehicleOilProcessFeignClient> {

    @Override
    public IVehicleOilProcessFeignClient create(Throwable cause) {
        logger.error(cause.getMessage(), cause);
        // Each create call builds a new anonymous client that captures that call's cause for its
        // default result.
        return new IVehicleOilProcessFeignClient() {
            @Override
            public Result<?> processBatch(List<OilDto> dataList) {
                return getDefaultResult(cause);
            }
        };
    }
}
