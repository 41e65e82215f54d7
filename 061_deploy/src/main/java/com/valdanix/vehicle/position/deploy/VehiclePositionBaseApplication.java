/*
 * Starts the vehicle position service as a Spring Boot application registered for service
 * discovery, without automatic JDBC data source setup.
 */
package com.valdanix.vehicle.position.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

@EnableDiscoveryClient
@SpringBootApplication(exclude={DataSourceAutoConfiguration.class})
@ComponentScan({"com.valdanix"})

public class VehiclePositionBaseApplication {
    public static void main(String[] args) {
        SpringApplication.run(VehiclePositionBaseApplication.class, args);
    }
}
