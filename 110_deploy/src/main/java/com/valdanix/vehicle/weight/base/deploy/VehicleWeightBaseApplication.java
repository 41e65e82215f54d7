/*
 * Boots the Spring Boot service, loading components from every com.valdanix package and
 * registering with a discovery client.
 */
package com.valdanix.vehicle.weight.base.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan(value = {"com.valdanix"})
@EnableDiscoveryClient
public class VehicleWeightBaseApplication {
    public static void main(String[] args) {
        // Passing args through lets command-line properties override configuration.
        SpringApplication.run(VehicleWeightBaseApplication.class, args);
    }
}
