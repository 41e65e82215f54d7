/*
 * Serves as the fallback for the publish client and answers every publish with null instead of a
 * Result.
 */
package com.valdanix.vehicle.rfid.ui.service;

import com.valdanix.dto.Result;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class IVehiclelRfidPubFallCallback implements IVehiclelRfidPubFeignClient{

    /**
     * Callers of publishData must handle a null return when this fallback is in effect.
     */
    @Override
    public Result<?> publishData(Map<String, Object> params) {
        return null;
    }
}
