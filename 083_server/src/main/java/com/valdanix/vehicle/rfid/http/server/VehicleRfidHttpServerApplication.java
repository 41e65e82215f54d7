/*
 * Boots the RFID HTTP service as a Spring Boot application, with the shared project annotation and
 * discovery-client registration enabled.
 */
package com.valdanix.vehicle.rfid.http.server;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;

/**
 * RFID（http）启动类
 *
 */
@VortexApplication
@EnableDiscoveryClient
public class VehicleRfidHttpServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(VehicleRfidHttpServerApplication.class, args);
    }

}
