/*
 * Fallback for the publish client that returns null instead of a Result whenever Feign uses it.
 */
package com.valdanix.vehicle.weight.ui.service;

import com.valdanix.dto.Result;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class IVehiclelWeightPubFallCallback implements IVehiclelWeightPubFeignClient {


    @Override
    public Result<?> publishData(Map<String, Object> param) {
        return null;
    }
}
