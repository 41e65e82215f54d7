/*
 * Declares the HTTP client the UI uses to query RFID read records held by the vehicle-rfid-read
 * service. Spring Cloud OpenFeign turns each method into a GET under the
 * device/data/vehicle/rfid/read path and sends every Java argument as the query parameter named in
 * its @RequestParam. When a call fails, VehiclelRfidReadFallCallbackFactory supplies the
 * implementation that answers instead. The methods split into record queries, which take a
 * timestamp plus optional paging, and count queries, which take a beginTimestamp.
 */
package com.valdanix.vehicle.rfid.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.read.service.IVehicleRfidReadApiService;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name comes from the feign.service.vehicle-rfid-read property and falls back to
 * vehicle-rfid-read when that property is unset. The path is prefixed to every mapping below.
 * Redeclaring the methods of IVehicleRfidReadApiService here attaches the HTTP mappings that Feign
 * needs.
 */
@FeignClient(name = "${feign.service.vehicle-rfid-read:vehicle-rfid-read}", path = "device/data/vehicle/rfid/read", fallbackFactory = VehiclelRfidReadFallCallbackFactory.class)
public interface IVehiclelRfidReadFeignClient extends IVehicleRfidReadApiService {

    /**
     * Queries one device and one card. Only deviceCode, cardCode and timestamp are required. The
     * end bound, the start/limit paging and timeType are optional.
     */
    @GetMapping("getVehicleRfidData")
    Result<List<VehicleRfidDto>> getVehicleRfidData(@RequestParam(value = "deviceCode") String deviceCode,
                                                    @RequestParam(value = "cardCode") String cardCode,
                                                    @RequestParam(value = "timestamp") Long timestamp,
                                                    @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                                                    @RequestParam(value = "start", required = false) Integer start,
                                                    @RequestParam(value = "limit", required = false) Integer limit,
                                                    @RequestParam(value = "timeType", required = false) String timeType
    );

    /**
     * Accepts several devices in a single deviceCodes string and at most one optional cardCode. It
     * takes a sort value where the single-device query takes timeType.
     */
    @GetMapping("getMultiVehicleRfidData")
    Result<List<VehicleRfidDto>> getMultiVehicleRfidData(@RequestParam(value = "deviceCodes") String deviceCodes,
                                                    @RequestParam(value = "cardCode", required = false) String cardCode,
                                                    @RequestParam(value = "timestamp") Long timestamp,
                                                    @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                                                    @RequestParam(value = "start", required = false) Integer start,
                                                    @RequestParam(value = "limit", required = false) Integer limit,
                                                    @RequestParam(value = "sort", required = false) Integer sort
    );

    /**
     * Counts records from beginTimestamp instead of timestamp. The Result payload type is left
     * open, so callers must know what the server returns.
     */
    @GetMapping("getRfidDataCnt")
    Result<?> getRfidDataCnt(@RequestParam(value = "deviceCodes") String deviceCodes,
                             @RequestParam(value = "beginTimestamp") Long beginTimestamp,
                             @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                             @RequestParam(value = "timeType", required = false) String timeType);

    /**
     * Matches getMultiVehicleRfidData except that the card filter is sent as cardCodes, which is
     * also a single string.
     */
    @GetMapping("getMultiVehicleRfidsData")
    Result<List<VehicleRfidDto>> getMultiVehicleRfidsData(@RequestParam(value = "deviceCodes") String deviceCodes,
                                                         @RequestParam(value = "cardCodes", required = false) String cardCodes,
                                                         @RequestParam(value = "timestamp") Long timestamp,
                                                         @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                                                         @RequestParam(value = "start", required = false) Integer start,
                                                         @RequestParam(value = "limit", required = false) Integer limit,
                                                         @RequestParam(value = "sort", required = false) Integer sort
    );

    /**
     * Sends the devices under the deviceIds parameter, not deviceCodes as the record queries do.
     * Any rename must match the server's parameter names.
     */
    @GetMapping("getMultiRfidDataCnt")
    Result<?> getMultiRfidDataCnt(@RequestParam(value = "deviceIds") String deviceIds,
                        @RequestParam(value = "cardCode", required = false) String cardCode,
                        @RequestParam(value = "beginTimestamp") Long beginTimestamp,
                        @RequestParam(value = "endTimestamp", required = false) Long endTimestamp);

    /**
     * Count counterpart of getMultiVehicleRfidsData, again keyed by deviceIds, with cardCodes
     * optional.
     */
    @GetMapping("getMultiRfidsDataCnt")
    Result<?> getMultiRfidsDataCnt(@RequestParam(value = "deviceIds") String deviceIds,
                                  @RequestParam(value = "cardCodes", required = false) String cardCodes,
                                  @RequestParam(value = "beginTimestamp") Long beginTimestamp,
                                  @RequestParam(value = "endTimestamp", required = false) Long endTimestamp);

    /**
     * The Java argument is named code, but it travels as the deviceCode query parameter.
     */
    @GetMapping("getLatest")
    Result<?> getLatest(@RequestParam(value = "deviceCode") String code);

}
