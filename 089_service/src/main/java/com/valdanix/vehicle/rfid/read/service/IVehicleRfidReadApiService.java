/*
 * Declares the read contract for vehicle RFID records, with paged list queries filtered by plate,
 * RFID code or mark code over a start and end time, plus matching count queries, all returned
 * wrapped in Result.
 */
package com.valdanix.vehicle.rfid.read.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;

import java.util.List;

public interface IVehicleRfidReadApiService {

    Result<List<YeWuCustomVehicleRfidDto>> getVehicleRfidData(String plateNo, String rfidCode,
                                                               Long timeStart, Long timeEnd, Integer pageNo,Integer pageSize, String dateType);

    Result<List<YeWuCustomVehicleRfidDto>> getMultiVehicleRfidData(
            String markCode, String plateNo, Long startTime, Long endTime,
            Integer page, Integer pageSize, Integer rfidState);

    /**
     * Returns a raw Result, so callers must cast whatever count payload an implementation puts in
     * it.
     */
    public Result getRfidDataCnt(String plateNo, Long startTime, Long endTime,String rfidCode);

    /**
     * Takes the same parameters in the same order as getMultiVehicleRfidData.
     */
    Result<List<YeWuCustomVehicleRfidDto>> getMultiVehicleRfidsData(
            String markCode, String plateNo, Long startTime, Long endTime,
            Integer page, Integer pageSize, Integer rfidState);
     /**
      * Like getRfidDataCnt, this uses a raw Result with no paging parameters.
      */
     Result getMultiRfidDataCnt(String markCode,String plateNo,Long startTime, Long endTime);
     Result getMultiRfidsDataCnt(String markCode,String plateNo,Long startTime, Long endTime);
}
