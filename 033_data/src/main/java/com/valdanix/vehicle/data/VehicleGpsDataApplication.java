/*
 * Boot entry point: main starts the Spring context with this class, whose VortexApplication
 * annotation supplies the configuration.
 */
package com.valdanix.vehicle.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

/**
 * 车辆GPS数据服务: 接收VEHICLE_GPS设备消息, 过滤、保存历史与实时位置、发布, 并提供查询
 */
@VortexApplication
public class VehicleGpsDataApplication {

    public static void main(String[] args) {
        SpringApplication.run(VehicleGpsDataApplication.class, args);
    }
}
