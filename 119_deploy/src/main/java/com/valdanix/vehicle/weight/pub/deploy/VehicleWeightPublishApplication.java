/*
 * Boots a Spring Boot service that registers with discovery and scans beans across all of
 * com.valdanix, not only this deploy package.
 */
package com.valdanix.vehicle.weight.pub.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

/**
 * <p> Title: VehicleWeightPublishApplication<／p>
 * <p> Description: 车重信息发布<／p>
 */
@EnableDiscoveryClient
@SpringBootApplication
@ComponentScan({"com.valdanix"})
public class VehicleWeightPublishApplication {

    public static void main(String[] args) {
        // Builds the context from this class's annotations and passes command-line arguments
        // through as property overrides.
        SpringApplication.run(VehicleWeightPublishApplication.class, args);
    }
}
