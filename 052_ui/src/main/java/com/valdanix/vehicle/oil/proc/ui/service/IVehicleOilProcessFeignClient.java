/*
 * Declares an HTTP client that posts batches of oil records to the oil processing service. A
 * fallback factory supplies a substitute result when a call fails.
 */
package com.valdanix.vehicle.oil.proc.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.dto.OilDto;
import com.valdanix.vehicle.oil.proc.api.service.IVehicleOilProcessApiService;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The service name comes from a property and defaults to vehicle-oil-proc. Every request goes
 * under /device/data/vehicle/oil.
 */
@FeignClient(name = "${feign.service.vehicle.oil.proc:vehicle-oil-proc}",
        path = "/device/data/vehicle/oil",
        fallbackFactory = VehicleOilProcessFallbackFactory.class)
public interface IVehicleOilProcessFeignClient extends IVehicleOilProcessApiService {
    /**
     * Sends the whole list as the request body to processBatch under the base path.
     */
    @PostMapping("processBatch")
    Result<?> processBatch(@RequestBody List<OilDto> dataList);
}
