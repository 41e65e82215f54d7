/*
 * Boots the vehicle oil data service as a Spring Boot application carrying the platform's own
 * application annotation.
 */
package com.valdanix.vehicle.oil.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class VehicleOilDataApplication {
	public static void main(String[] args) {
		SpringApplication.run(VehicleOilDataApplication.class, args);
	}
}
