/*
 * Exposes a UI-facing REST layer that forwards each RFID query unchanged to the remote read
 * service through the injected Feign client. Each endpoint copies its query parameters, in the
 * same order, into the client method with the same name, and returns that client's Result as is.
 * Nothing is validated, cached or transformed here, so which parameters are required in practice
 * is decided by the client's mappings and the remote service.
 */
package com.valdanix.vehicle.rfid.ui.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.ui.service.IVehiclelRfidReadFeignClient;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Paths resolve as device/data/vehicle/<method>. For example, a call to getRfidDataCnt is served
 * here and then forwarded to device/data/vehicle/rfid/read/getRfidDataCnt on the remote service.
 */
@RestController
@RequestMapping("device/data/vehicle")
public class VehicleRfidReadController {

    /**
     * This is the Feign proxy for the read service. When its fallback is used, every call on it
     * returns null instead of a Result.
     */
    @Autowired
    private IVehiclelRfidReadFeignClient client;

    @GetMapping("getVehicleRfidData")
    public Result<List<VehicleRfidDto>> getVehicleRfidData(String deviceCode, String cardCode, Long timestamp,
            @RequestParam(required=false)Long endTimestamp, @RequestParam(required=false)Integer start, @RequestParam(required=false)Integer limit,
            @RequestParam(required=false) String timeType){
        return client.getVehicleRfidData(deviceCode, cardCode, timestamp, endTimestamp, start, limit, timeType);
    }

    /**
     * deviceCodes is bound by name without an annotation. It is passed through as one string, and
     * only the remote service interprets its contents.
     */
    @GetMapping("getMultiVehicleRfidData")
    public Result<List<VehicleRfidDto>> getMultiVehicleRfidData(String deviceCodes,
            @RequestParam(value="cardCode", required=false)String cardCode, @RequestParam("timestamp")Long timestamp,
            @RequestParam(value="endTimestamp", required=false)Long endTimestamp,
            @RequestParam(value="start", required=false)Integer start, @RequestParam(value="limit", required=false)Integer limit,
            @RequestParam(value="sort", required=false)Integer sort){
        return client.getMultiVehicleRfidData(deviceCodes, cardCode, timestamp, endTimestamp, start, limit, sort);
    }

    /**
     * Unlike the two multi-count endpoints below, this count takes deviceCodes and a timeType
     * rather than deviceIds and a card filter.
     */
    @GetMapping("getRfidDataCnt")
    public Result<?> getRfidDataCnt(@RequestParam("deviceCodes")String deviceCodes, @RequestParam("beginTimestamp")Long beginTimestamp,
            @RequestParam(value = "endTimestamp", required = false)Long endTimestamp, @RequestParam(value = "timeType", required = false)String timeType){
        return client.getRfidDataCnt(deviceCodes, beginTimestamp, endTimestamp, timeType);
    }

    /**
     * This is the plural form of getMultiVehicleRfidData. It passes cardCodes as one string
     * instead of a single cardCode.
     */
    @GetMapping("getMultiVehicleRfidsData")
    public Result<List<VehicleRfidDto>> getMultiVehicleRfidsData(@RequestParam("deviceCodes") String deviceCodes,
            @RequestParam(value="cardCodes", required=false)String cardCodes, @RequestParam("timestamp")Long timestamp,
            @RequestParam(value="endTimestamp", required=false)Long endTimestamp,
            @RequestParam(value="start", required=false)Integer start, @RequestParam(value="limit", required=false)Integer limit,
            @RequestParam(value="sort", required=false)Integer sort){
        return client.getMultiVehicleRfidsData(deviceCodes, cardCodes, timestamp, endTimestamp, start, limit, sort);
    }

    /**
     * This count is keyed by deviceIds plus an optional single cardCode, and it has no timeType.
     */
    @GetMapping("getMultiRfidDataCnt")
    public Result<?> getMultiRfidDataCnt(@RequestParam(value = "deviceIds") String deviceIds,
            @RequestParam(value="cardCode", required=false)String cardCode, @RequestParam("beginTimestamp") Long beginTimestamp,
            @RequestParam(value = "endTimestamp", required = false)Long endTimestamp){
        return client.getMultiRfidDataCnt(deviceIds, cardCode, beginTimestamp, endTimestamp);
    }

    /**
     * This is the same as getMultiRfidDataCnt except that it takes several card codes in one
     * cardCodes string.
     */
    @GetMapping("getMultiRfidsDataCnt")
    public Result<?> getMultiRfidsDataCnt(@RequestParam(value = "deviceIds") String deviceIds,
            @RequestParam(value="cardCodes", required=false)String cardCodes, @RequestParam("beginTimestamp") Long beginTimestamp,
            @RequestParam(value = "endTimestamp", required = false)Long endTimestamp){
        return client.getMultiRfidsDataCnt(deviceIds, cardCodes, beginTimestamp, endTimestamp);
    }
}
