/*
 * Builds the oil client's fallback. When a remote call fails, Feign asks this factory for a
 * substitute client.
 */
package com.valdanix.vehicle.oil.proc.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.dto.OilDto;

import java.util.List;

import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

@Component
public class VehicleOilProcessFallbackFactory extends AbstractFallbackFactory
        implements FallbackFactory<IVehicleOilProcessFeignClient> {

    @Override
    public IVehicleOilProcessFeignClient create(Throwable throwable) {
        // Logs the failure cause with its stack trace each time a fallback is created.
        logger.error(throwable.getMessage(), throwable);
        return new IVehicleOilProcessFeignClient() {
            @Override
            public Result<?> processBatch(List<OilDto> dataList) {
                // Ignores the list and returns the API error result, so callers get a failed
                // Result rather than an exception.
                return getDefaultResult(throwable);
            }
        };
    }
}
