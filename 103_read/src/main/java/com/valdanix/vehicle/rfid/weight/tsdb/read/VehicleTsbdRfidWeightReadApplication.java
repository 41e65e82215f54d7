/*
 * Starts a Spring Boot application with this class as its primary source, passing command-line
 * arguments through unchanged.
 */
package com.valdanix.vehicle.rfid.weight.tsdb.read;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

/**
 * 功能描述 : 启动类
 */
@VortexApplication
public class VehicleTsbdRfidWeightReadApplication {

    public static void main(String[] args) {
        SpringApplication.run(VehicleTsbdRfidWeightReadApplication.class, args);
    }

}
