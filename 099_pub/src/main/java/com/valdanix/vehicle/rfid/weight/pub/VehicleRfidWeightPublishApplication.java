/*
 * Starts the Spring Boot application that hosts the RFID weighing subscriber, dispatcher and
 * processing service, and registers it as a Eureka client.
 */
package com.valdanix.vehicle.rfid.weight.pub;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;

@EnableEurekaClient
@VortexApplication
public class VehicleRfidWeightPublishApplication {
    public static void main(String[] args) {
        SpringApplication.run(VehicleRfidWeightPublishApplication.class, args);
    }
}
