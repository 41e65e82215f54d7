package com.valdanix.vehicle.weight.read.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.read.api.service.IVehicleWeightReadApiService;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 称重数据接口
 *
 */
@FeignClient(name = "${feign.service.vehicle.weight.read:vehicle-weight-read}",
        path = "device/data/vehicle/weight/read", fallbackFactory = VehicleWeightReadFallbackFactory.class)
public interface IVehicleWeightReadFeignClient extends IVehicleWeightReadApiService {

    /**
     * 获取有称重状态状态车辆称重数据列表
     * @param deviceId           称重设备sn
     * @param beginTimestamp     开始时间
     * @param endTimestamp       结束时间
     * @param pageIndex          当前页码
     * @param pageSize           每页条数
     * @param timeField          时间字段
     */
    @Override
    @GetMapping(value = "getVehicleWeightData")
    Result<List<WeightDataDto>> getVehicleWeightData(@RequestParam("deviceId") String deviceId,
                                                     @RequestParam("beginTimestamp") Long beginTimestamp,
                                                     @RequestParam(value = "endTimestamp", required = false) Long endTimestamp,
                                                     @RequestParam(value = "start", required = false) Integer pageIndex,
                                                     @RequestParam(value = "limit", required = false) Integer pageSize,
                                                     @RequestParam(value = "timeType", required = false) String timeField);

    /**
     * 获取车辆称重数据有称重的状态的数量
     */
    @GetMapping(value = "getWeightDataCnt")
    Result<Map<String,Long>> getWeightDataCnt(@RequestParam("deviceId") String deviceId,
                                                                @RequestParam("beginTimestamp") Long beginTimestamp,
                                                                @RequestParam(value = "endTimestamp",required = false) Long endTimestamp,
                                                                @RequestParam(value = "timeType", required = false) String timeType);

}
