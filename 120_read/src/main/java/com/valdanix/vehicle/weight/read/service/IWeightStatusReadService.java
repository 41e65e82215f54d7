/*
 * Contract for device status records: a bounded list within a time range, and the newest single
 * record. Both methods may throw checked exceptions.
 */
package com.valdanix.vehicle.weight.read.service;

import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;

import java.util.List;

public interface IWeightStatusReadService {

    /**
     * 分页获取设备状态数据
     */
    List<WeightStatusDataDto> findPage(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start,Integer limit) throws Exception;

    /**
     * 获取最新一条设备状态数据
     */
    WeightStatusDataDto findLatest(String deviceId) throws Exception;

}
