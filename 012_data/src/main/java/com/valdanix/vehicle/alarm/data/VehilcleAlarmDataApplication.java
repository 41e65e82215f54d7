/*
 * Starts the Spring Boot data service, scanning components under the whole com.valdanix package
 * tree and registering the service with discovery.
 */
package com.valdanix.vehicle.alarm.data;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;

@SpringBootApplication(scanBasePackages = "com.valdanix")
@EnableDiscoveryClient
public class VehilcleAlarmDataApplication {
    public static void main(String[] args) {
        SpringApplication.run(VehilcleAlarmDataApplication.class, args);
    }
}
