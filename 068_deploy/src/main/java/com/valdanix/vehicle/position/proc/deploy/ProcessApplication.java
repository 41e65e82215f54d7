/*
 * Starts the proc service as a Spring Boot application, scanning components across all
 * com.valdanix packages and enabling service discovery registration.
 */
package com.valdanix.vehicle.position.proc.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

/**
 * 该 proc 服务启动类
 */
@SpringBootApplication
@ComponentScan(value = {"com.valdanix"})
@EnableDiscoveryClient
public class ProcessApplication {
    public static void main(String[] args) {
        // Builds and starts the application context, passing command-line arguments through.
        SpringApplication.run(ProcessApplication.class,args);
    }

}
