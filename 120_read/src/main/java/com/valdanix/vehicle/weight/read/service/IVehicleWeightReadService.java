package com.valdanix.vehicle.weight.read.service;

import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import java.util.List;

/**
 * getWeightDatas and getWeightDataCnt take the same device, time range and timeType filters, so a
 * caller can pair a page with its total.
 */
public interface IVehicleWeightReadService {

    /**
     * 获取称重数据
     *
     * @param deviceId       设备Id
     * @param start          索引起始位置
     * @param limit          条数
     * @param timeType       时间类型
     */
    List<WeightDataDto> getWeightDatas(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit, String timeType) throws Exception;

    /**
     * 获取称重数据总数
     *
     * @param deviceId       设备Id
     * @param timeType       时间类型
     */
    Long getWeightDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp, String timeType);

    /**
     * This is the only method here that returns items and a total together in one QueryResult.
     */
    QueryResult<WeightDataDto> get(QueryCondition condition) throws Exception;

}
