/*
 * Starts a Spring Boot service that scans components under com.valdanix and registers with service
 * discovery.
 */
package com.valdanix.vehicle.rfid.base;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

/**
 * 车辆识别
 *
 */
@SpringBootApplication
@ComponentScan(value = { "com.valdanix" })
@EnableDiscoveryClient
public class VehicleRfidApplication {

	public static void main(String[] args) {
		// Command-line arguments pass through to Spring, where they can override configuration
		// properties.
		SpringApplication.run(VehicleRfidApplication.class, args);
	}
}
