/*
 * Starts a Spring Boot service that registers with service discovery and scans components across
 * the whole com.valdanix package tree, not only this package.
 */
package com.valdanix.vehicle.weight.read.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

/**
 * 车辆称重数据读库微服务配置
 */
@EnableDiscoveryClient
@SpringBootApplication
@ComponentScan({"com.valdanix"})
public class VehicleWeightReadApplication {

    public static void main(String[] args) {
        // Passing args through lets command-line options override configured properties at
        // startup.
        SpringApplication.run(VehicleWeightReadApplication.class, args);
    }
}
