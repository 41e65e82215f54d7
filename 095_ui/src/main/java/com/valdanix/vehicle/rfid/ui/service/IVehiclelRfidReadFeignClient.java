/*
 * Declares a Feign client for the vehicle-rfid-read service. Each method maps to a GET under
 * device/data/vehicle/rfid/read, and every argument becomes a named query parameter. Three list
 * queries return Result<List<VehicleRfidDto>>, and three count queries return an untyped Result.
 * Parameters marked required=false may be null, and a failing call can be routed to
 * IVehiclelRfidReadFallCallback.
 */
package com.valdanix.vehicle.rfid.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name is resolved to a target instance, and the path is prefixed to each mapping. For
 * example, getMultiRfidsDataCnt is sent to device/data/vehicle/rfid/read/getMultiRfidsDataCnt.
 */
@FeignClient(name = "vehicle-rfid-read", path = "device/data/vehicle/rfid/read", fallback = IVehiclelRfidReadFallCallback.class)
public interface IVehiclelRfidReadFeignClient {

    /**
     * This is a single-device, single-card query. deviceCode, cardCode and timestamp are declared
     * required, while endTimestamp, start, limit and timeType are optional. timestamp and
     * endTimestamp are Long values whose meaning is set by the remote service.
     */
    @GetMapping("getVehicleRfidData")
    Result<List<VehicleRfidDto>> getVehicleRfidData(@RequestParam("deviceCode")String deviceCode,
            @RequestParam("cardCode")String cardCode, @RequestParam("timestamp")Long timestamp,
            @RequestParam(value="endTimestamp", required=false)Long endTimestamp, @RequestParam(value="start", required=false)Integer start,
            @RequestParam(value="limit", required=false)Integer limit,@RequestParam(value="timeType", required=false)String timeType);

    /**
     * This query covers several devices packed into the deviceCodes string, with an optional
     * single cardCode. start and limit carry paging, and sort carries an integer ordering flag
     * that the remote service interprets.
     */
    @GetMapping("getMultiVehicleRfidData")
    Result<List<VehicleRfidDto>> getMultiVehicleRfidData(@RequestParam("deviceCodes") String deviceCodes,
            @RequestParam(value="cardCode", required=false)String cardCode, @RequestParam("timestamp") Long timestamp,
            @RequestParam(value="endTimestamp", required=false)Long endTimestamp, @RequestParam(value="start", required=false)Integer start,
            @RequestParam(value="limit", required=false)Integer limit, @RequestParam(value="sort", required=false)Integer sort);

    /**
     * Counts records for deviceCodes starting at beginTimestamp. It is the only count that also
     * accepts timeType.
     */
    @GetMapping("getRfidDataCnt")
    Result<?> getRfidDataCnt(@RequestParam("deviceCodes") String deviceCodes, @RequestParam("beginTimestamp") Long beginTimestamp,
            @RequestParam(value="endTimestamp", required = false)Long endTimestamp, @RequestParam(value = "timeType", required = false)String timeType);

    /**
     * This mirrors getMultiVehicleRfidData but takes an optional cardCodes string so that several
     * cards can be filtered at once.
     */
    @GetMapping("getMultiVehicleRfidsData")
    Result<List<VehicleRfidDto>> getMultiVehicleRfidsData(@RequestParam("deviceCodes") String deviceCodes,
            @RequestParam(value="cardCodes", required=false)String cardCodes, @RequestParam("timestamp") Long timestamp,
            @RequestParam(value="endTimestamp", required=false)Long endTimestamp, @RequestParam(value="start", required=false)Integer start,
            @RequestParam(value="limit", required=false)Integer limit, @RequestParam(value="sort", required=false)Integer sort);

    /**
     * This count is addressed by deviceIds, not deviceCodes, and takes an optional single
     * cardCode.
     */
    @GetMapping("getMultiRfidDataCnt")
    Result<?> getMultiRfidDataCnt(@RequestParam(value = "deviceIds") String deviceIds,
            @RequestParam(value="cardCode", required=false)String cardCode, @RequestParam("beginTimestamp") Long beginTimestamp,
            @RequestParam(value = "endTimestamp", required = false)Long endTimestamp);

    /**
     * This is the multi-card variant of getMultiRfidDataCnt. All card codes are sent in one
     * cardCodes string.
     */
    @GetMapping("getMultiRfidsDataCnt")
    Result<?> getMultiRfidsDataCnt(@RequestParam(value = "deviceIds") String deviceIds,
            @RequestParam(value="cardCodes", required=false)String cardCodes, @RequestParam("beginTimestamp") Long beginTimestamp,
            @RequestParam(value = "endTimestamp", required = false)Long endTimestamp);
}
