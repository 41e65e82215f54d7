/*
 * Declares an OpenFeign client whose publishData call sends the given map as the POST body to
 * device/data/vehicle/weight/pub/publishData on the service registered as vehicle-weight-pub. It
 * names the null-returning class as its fallback.
 */
package com.valdanix.vehicle.weight.ui.service;

import com.valdanix.dto.Result;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name="vehicle-weight-pub", path = "device/data/vehicle/weight/pub",fallback = IVehiclelWeightPubFallCallback.class)
public interface IVehiclelWeightPubFeignClient {

    /**
     * 轮重数据下发
     */
    @PostMapping("publishData")
    Result<?> publishData(@RequestBody Map<String, Object> param);
}
