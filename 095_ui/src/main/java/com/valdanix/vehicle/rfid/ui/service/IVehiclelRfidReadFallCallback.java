/*
 * Serves as the fallback for the read client, with one override for each client method. Every
 * override ignores its arguments and returns null, so callers get no Result object, not even an
 * empty list or a zero count.
 */
package com.valdanix.vehicle.rfid.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * This is registered as a Spring bean so that the fallback attribute on the read client can
 * resolve it.
 */
@Component
public class IVehiclelRfidReadFallCallback implements IVehiclelRfidReadFeignClient {

    /**
     * Returns null rather than an empty list. A caller that reads the data without checking would
     * fail with a NullPointerException.
     */
    @Override
    public Result<List<VehicleRfidDto>> getVehicleRfidData(String deviceCode, String cardCode, Long timestamp, Long endTimestamp, Integer start, Integer limit,
                                                           String timeType) {
        return null;
    }

    @Override
    public Result<List<VehicleRfidDto>> getMultiVehicleRfidData(String deviceCodes, String cardCode, Long timestamp, Long endTimestamp, Integer start, Integer limit, Integer sort) {
        return null;
    }

    /**
     * Count fallbacks also return null, not a Result carrying zero.
     */
    @Override
    public Result<?> getRfidDataCnt(String deviceCodes, Long beginTimestamp, Long endTimestamp, String timeType) {
        return null;
    }

    @Override
    public Result<List<VehicleRfidDto>> getMultiVehicleRfidsData(String deviceCodes, String cardCodes, Long timestamp, Long endTimestamp, Integer start, Integer limit,
                                                                 Integer sort) {
        return null;
    }

    @Override
    public Result<?> getMultiRfidDataCnt(String deviceIds, String cardCode, Long beginTimestamp, Long endTimestamp) {
        return null;
    }

    @Override
    public Result<?> getMultiRfidsDataCnt(String deviceIds, String cardCodes, Long beginTimestamp, Long endTimestamp) {
        return null;
    }

}
