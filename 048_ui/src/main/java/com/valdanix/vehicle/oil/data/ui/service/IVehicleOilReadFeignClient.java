package com.valdanix.vehicle.oil.data.ui.service;

import com.valdanix.dto.Result;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Both calls go to vehicle-oil-read under the same base path the process client uses. getLatest
 * sends its parameters as a JSON body. getRange sends them as query parameters and omits start and
 * limit when they are null. Failed calls are answered by VehicleOilReadFeignCallback, so callers
 * get a SERVICE_FUSING failure Result instead of an exception.
 */
@FeignClient(name = "vehicle-oil-read", path = "/device/data/vehicle/oil", fallback = VehicleOilReadFeignCallback.class)
public interface IVehicleOilReadFeignClient {
    /**
     * Retrieves the latest oil data.
     * 
     * @param paramMap A map containing query parameters, sent as the request body.
     * @return A {@link Result} object with the latest oil data.
     */
    @PostMapping("getLatest")
    Result<?> getLatest(@RequestBody Map<String, Object> paramMap);

    /**
     * Retrieves oil data for a specific device within a given time range.
     * 
     * @param deviceId The ID of the device for which to fetch oil data.
     * @param beginTimestamp The beginning timestamp for the data query.
     * @param endTimestamp The ending timestamp for the data query.
     * @param start An optional starting index.
     * @param limit An optional limit on the number of entries to retrieve.
     * @return A {@link Result} object with the oil data in the range.
     */
    @GetMapping("getRange")
    Result<?> getRange(
            @RequestParam("deviceId") String deviceId,
            @RequestParam("beginTimestamp") Long beginTimestamp,
            @RequestParam("endTimestamp") Long endTimestamp,
            @RequestParam(value = "start", required = false) Integer start,
            @RequestParam(value = "limit", required = false) Integer limit);
}
