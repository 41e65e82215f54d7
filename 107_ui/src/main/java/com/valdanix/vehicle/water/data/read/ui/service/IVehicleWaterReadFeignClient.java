/*
 * Declarative HTTP client for the water and gas data read service: each method maps to a POST or
 * GET endpoint, and Spring builds the implementation, sending either a map as the request body or
 * query parameters and decoding the reply into a Result. When a call fails, Spring can route it to
 * VehicleWaterReadFeignCallback, so callers get a failed Result instead of the remote error.
 */
package com.valdanix.vehicle.water.data.read.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.water.data.dto.WaterDto;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Requests go to the service registered as vehicle-water-read, and every method path is prefixed
 * with /device/data/vehicle. The list and count calls require deviceId and beginTimestamp, while
 * endTimestamp, start and limit are optional.
 */
@FeignClient(name = "vehicle-water-read", path = "/device/data/vehicle", fallback = VehicleWaterReadFeignCallback.class)
public interface IVehicleWaterReadFeignClient {
    
    /**
     * 获取设备水气数据
     * @param params
     * @return
     */
    @RequestMapping(value = "getWater", method = RequestMethod.POST)
	Result<?> getWater(@RequestBody Map<String, Object> params);
    
    /**
     * 获取车关联的水气数据
     * @param deviceId
     * @param beginTimestamp
     * @param endTimestamp
     * @param start
     * @param limit
     * @return
     */
    @RequestMapping(value = "/getWaterList", method = RequestMethod.GET)
    public Result<List<WaterDto>> getWaterList(@RequestParam("deviceId") String deviceId, @RequestParam("beginTimestamp") Long beginTimestamp, @RequestParam(value="endTimestamp", required=false) Long endTimestamp, @RequestParam(value="start", required=false)Integer start, @RequestParam(value="limit", required=false)Integer limit);
    
    /**
     * 根据时间变量统计指定设备的水气数量
     * @param deviceId
     * @param beginTimestamp
     * @param endTimestamp
     * @return
     */
    @RequestMapping(value = "/getWaterRecordCnt", method = RequestMethod.GET)
    public Result<?> getWaterRecordCnt(@RequestParam("deviceId") String deviceId, @RequestParam("beginTimestamp") Long beginTimestamp, @RequestParam(value="endTimestamp", required=false) Long endTimestamp);
}
