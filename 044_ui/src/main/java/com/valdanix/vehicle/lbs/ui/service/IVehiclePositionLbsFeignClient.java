package com.valdanix.vehicle.lbs.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.position.lbs.service.ILbsWifiService;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <pre>
 * rest-lbs-wifi 解析推送来的lbs跟wifi数据的rest 服务
 * </pre>
 */
@FeignClient(
        name = "${feign.service.vehicle-position-lbs:vehicle-position-lbs-data}",
        contextId = "vehicle-position-lbs-data",
        path = "device/data/vehicle/position/lbs",
        fallbackFactory = VehiclePositionLbsCallFallBackFactory.class
)
public interface IVehiclePositionLbsFeignClient extends ILbsWifiService {

    /**
     * 根据卫星经纬度 + lbs + wifi 得到最终的经纬度
     *
     * @param iMsg 设备发送的数据
     * @return 卫星经纬度 + lbs + wifi 得到最终的经纬度
     */
    @PostMapping("getLonLatOfLbsWifi")
    Result<?> getLonLatOfLbsWifi(@RequestBody DeviceMsg iMsg);
}
