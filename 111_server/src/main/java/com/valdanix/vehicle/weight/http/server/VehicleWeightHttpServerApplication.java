/*
 * Spring Boot entry point for the vehicle weighing HTTP access service, with a discovery client
 * enabled so it can register with service discovery.
 */
package com.valdanix.vehicle.weight.http.server;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;

/**
 * 
 * 车辆称重【http】-接入
 *
 */
@VortexApplication
@EnableDiscoveryClient
public class VehicleWeightHttpServerApplication {
	public static void main(String[] args) {
		SpringApplication.run(VehicleWeightHttpServerApplication.class, args);
	}
}
