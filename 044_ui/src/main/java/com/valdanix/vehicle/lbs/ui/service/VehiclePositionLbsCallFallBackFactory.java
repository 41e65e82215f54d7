/*
 * Supplies Feign's fallback for the LBS position client: the failure is logged once per create,
 * and the stub answers every call with the shared failed Result.
 */
package com.valdanix.vehicle.lbs.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

@Component
public class VehiclePositionLbsCallFallBackFactory extends AbstractFallbackFactory implements FallbackFactory<IVehiclePositionLbsFeignClient> {

    @Override
    public IVehiclePositionLbsFeignClient create(Throwable throwable) {
        logger.error(throwable.getMessage(), throwable);
        return new IVehiclePositionLbsFeignClient() {
            @Override
            public Result<?> getLonLatOfLbsWifi(DeviceMsg iMsg) {
                // Uses the cause captured by create, not a new error.
                return getDefaultResult(throwable);
            }
        };
    }

}
