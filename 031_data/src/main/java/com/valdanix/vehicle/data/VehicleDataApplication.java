/*
 * Starts the vehicle data service as a Spring Boot application marked with the shared
 * VortexApplication annotation.
 */
package com.valdanix.vehicle.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class VehicleDataApplication {

	public static void main(String[] args) {
		SpringApplication.run(VehicleDataApplication.class, args);
	}

}
