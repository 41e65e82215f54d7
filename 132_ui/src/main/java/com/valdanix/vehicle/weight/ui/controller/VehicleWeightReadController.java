/*
 * Exposes two GET endpoints under device/data/vehicle that hand their query parameters, unchanged,
 * to the read Feign client and return its Result as the response. No value is checked or altered
 * here. Spring MVC rejects a request that lacks deviceId or beginTimestamp, and the optional
 * parameters arrive as null and are forwarded as null. When Feign's fallback is in effect, its
 * null result is passed back as is.
 */
package com.valdanix.vehicle.weight.ui.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.api.dto.WeightDataDto;
import com.valdanix.vehicle.weight.ui.service.IVehiclelWeightReadFeignClient;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle")
public class VehicleWeightReadController {

    /**
     * Proxy built by OpenFeign for the vehicle-weight-read service, so each call here is a remote
     * HTTP request that can fail or time out.
     */
    @Autowired
    private IVehiclelWeightReadFeignClient client;

    @GetMapping("getVehicleWeightData")
    public Result<List<WeightDataDto>> getVehicleWeightData(@RequestParam("deviceId") String deviceId,
                                                            @RequestParam("beginTimestamp") Long beginTimestamp,
                                                            @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                                                            @RequestParam(value = "start", required = false) Integer start,
                                                            @RequestParam(value = "limit", required = false) Integer limit,
                                                            @RequestParam(value = "timeType", required = false) String timeType){
        // Arguments are passed by position, so their order must match the client method's
        // signature.
        return client.getVehicleWeightData(deviceId, beginTimestamp, endTimestamp, start, limit, timeType);
    }

    @GetMapping("getWeightDataCnt")
    public Result<?> getWeightDataCnt(@RequestParam("deviceId") String deviceId,
                                      @RequestParam("beginTimestamp") Long beginTimestamp,
                                      @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                                      @RequestParam(value ="timeType", required = false) String timeType){
        // The Result<?> type lets whatever count payload the remote service returns pass through
        // without a declared type.
        return client.getWeightDataCnt(deviceId, beginTimestamp, endTimestamp, timeType);
    }

}
