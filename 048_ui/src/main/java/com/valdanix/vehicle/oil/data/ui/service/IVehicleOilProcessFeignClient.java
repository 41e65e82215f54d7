/*
 * Declares a Feign client that sends a whole list of oil records as one JSON request body to the
 * vehicle-oil-proc service.
 */
package com.valdanix.vehicle.oil.data.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.data.common.dto.OilDto;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "vehicle-oil-proc", path = "/device/data/vehicle/oil", fallback = VehicleOilProcessFeignCallback.class)
public interface IVehicleOilProcessFeignClient {
    /**
     * Combined with the client path, this maps to a POST to /device/data/vehicle/oil/processBatch.
     */
    @PostMapping("processBatch")
    Result<?> processBatch(@RequestBody List<OilDto> dataList);
}
