/*
 * Declares a Feign client that POSTs a free-form parameter map to the vehicle-rfid-pub service.
 */
package com.valdanix.vehicle.rfid.ui.service;

import com.valdanix.dto.Result;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Calls go to service vehicle-rfid-pub under device/data/vehicle/rfid/pub. The fallback class
 * answers with null.
 */
@FeignClient(name = "vehicle-rfid-pub", path = "device/data/vehicle/rfid/pub", fallback = IVehiclelRfidPubFallCallback.class)
public interface IVehiclelRfidPubFeignClient {

    /**
     * The map is serialized as the JSON request body, so its keys and values must be serializable.
     */
    @PostMapping("publishData")
    Result<?> publishData(@RequestBody Map<String, Object> params);
}
