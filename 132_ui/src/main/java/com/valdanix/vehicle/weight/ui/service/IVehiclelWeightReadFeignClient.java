/*
 * Declares the OpenFeign client for the vehicle-weight-read service, with three GET calls under
 * device/data/vehicle/weight/read. Each method maps its arguments to query keys by the names given
 * in @RequestParam. deviceId and beginTimestamp are marked required, while the end time, paging
 * and timeType are optional. The count call takes the same device, time window and timeType as the
 * weight-data call but has no start or limit. The sensor-history call pages with start and limit
 * but takes no timeType, and it wraps its rows in a QueryResult rather than a plain list.
 */
package com.valdanix.vehicle.weight.ui.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.api.dto.WeightDataDto;
import com.valdanix.vehicle.weight.api.dto.WeightSensorDataDto;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name="vehicle-weight-read", path = "device/data/vehicle/weight/read",fallback = IVehiclelWeightReadFallCallback.class)
public interface IVehiclelWeightReadFeignClient {


    /**
     * 获取各桥车轮的历史数据
     * @param deviceId 设备编号
     * @param beginTimestamp 起始时间
     * @param endTimestamp 结束时间
     * @param start 起始序号
     * @param limit 数据条数
     */
    @GetMapping("getVehicleWeightData")
    Result<List<WeightDataDto>> getVehicleWeightData(@RequestParam("deviceId") String deviceId,
                                                     @RequestParam("beginTimestamp") Long beginTimestamp,
                                                     @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                                                     @RequestParam(value = "start", required = false) Integer start,
                                                     @RequestParam(value = "limit",required = false) Integer limit,
                                                     @RequestParam(value = "timeType",required = false) String timeType);

    /**
     * 获取称重数据条数
     */
    @GetMapping("getWeightDataCnt")
    Result<?> getWeightDataCnt(@RequestParam("deviceId") String deviceId,
                               @RequestParam("beginTimestamp") Long beginTimestamp,
                               @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                               @RequestParam(value ="timeType", required = false) String timeType);

    /**
     * 获取原始数据历史
     *
     * @param deviceId       称重传感器id
     * @param beginTimestamp 起始时间
     * @param endTimestamp   结束时间
     * @param start          起始序号
     * @param limit          数据量
     * @return 称重传感器原始数据历史
     */
    @GetMapping("getWeightSensorDataHistory")
    Result<QueryResult<WeightSensorDataDto>> getWeightSensorDataHistory(@RequestParam("deviceId") String deviceId,
                                                                        @RequestParam("beginTimestamp") Long beginTimestamp,
                                                                        @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                                                                        @RequestParam(value = "start", required = false) Integer start,
                                                                        @RequestParam(value = "limit",required = false) Integer limit);

}
