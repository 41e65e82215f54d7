/*
 * Builds the client Feign falls back to when a vehicle weight read call fails; the cause is
 * logged, then both queries return the shared API error result.
 */
package com.valdanix.vehicle.weight.read.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * 称重数据接口 降级
 *
 */
@Component
public class VehicleWeightReadFallbackFactory extends AbstractFallbackFactory implements FallbackFactory<IVehicleWeightReadFeignClient> {

    @Override
    public IVehicleWeightReadFeignClient create(Throwable cause) {
        // Logged once for each fallback created, before any of its methods is called.
        this.logger.error(cause.getMessage(), cause);
        return new IVehicleWeightReadFeignClient() {
            @Override
            public Result<List<WeightDataDto>> getVehicleWeightData(String deviceId, Long beginTimestamp, Long endTimestamp, Integer pageIndex, Integer pageSize, String timeField) {
                // The arguments are ignored, and the base class's untyped Result is returned as
                // the typed list result.
                return VehicleWeightReadFallbackFactory.this.getDefaultResult(cause);
            }

            @Override
            public Result<Map<String, Long>> getWeightDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp, String timeType) {
                return VehicleWeightReadFallbackFactory.this.getDefaultResult(cause);
            }
        };
    }
}
