/*
 * Declares oil-water record handling: converting a message, saving one record or a list, paging
 * and counting by device, sub-protocol and time range, and fetching latest or earliest records.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.dto.VehicleOilWaterDto;

import java.util.List;

public interface IOilWaterDataService {

    void save(List<VehicleOilWaterDto> list);

    VehicleOilWaterDto msg2Data(IMsg msg);

    void save(VehicleOilWaterDto data);

    /**
     * Takes the same filters as getOilWaterDataCnt, with start and limit selecting one page.
     */
    List<VehicleOilWaterDto> getList(String deviceId, String subProtocolCode, Long beginTime, Long endTime, Integer start, Integer limit);

    Long getOilWaterDataCnt(String deviceId, String subProtocolCode, Long beginTimestamp, Long endTimestamp);

    List<VehicleOilWaterDto> getLatest(List<String> deviceIdList, String subProtocolCode);

    VehicleOilWaterDto getLatest(String deviceId, String subProtocolCode);

    VehicleOilWaterDto getLatest(String deviceId, Long beginTime, Long endTime);

    VehicleOilWaterDto getEarliest(String deviceId, Long beginTime, Long endTime);
}
