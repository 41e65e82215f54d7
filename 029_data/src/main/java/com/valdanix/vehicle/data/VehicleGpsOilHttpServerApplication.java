/*
 * Entry point that starts this vehicle data receiving service with Spring Boot and enables it as a
 * Eureka client.
 */
package com.valdanix.vehicle.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;

/**
 * 车辆信息http推送接收Server
 */
@VortexApplication
@EnableEurekaClient
public class VehicleGpsOilHttpServerApplication {


    public static void main(String[] args) {
        SpringApplication.run(VehicleGpsOilHttpServerApplication.class, args);
    }
}
