/*
 * Starts the service as a Spring Boot application that scans components across the whole
 * com.valdanix package tree and registers with a discovery client.
 */
package com.valdanix.vehicle.rfid.base;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

/**
 * 车辆RFID管理服务启动类
 *  
 * <p>  
 * com.valdanix.vehicle.rfid.base
 * </p>
 */
@SpringBootApplication
@ComponentScan({"com.valdanix"})
@EnableDiscoveryClient
public class VehicleRfidBaseApplication {

	public static void main(String[] args) {
		// Command-line arguments are passed through so Spring can apply them as property
		// overrides.
		SpringApplication.run(VehicleRfidBaseApplication.class, args);  
	}
	
}
