/*
 * Starts the Spring Boot application that packages and runs the vehicle weight save code.
 */
package com.valdanix.vehicle.weight.save.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scans every package under com.valdanix, so beans outside this class's own deploy package are
 * also registered.
 */
@ComponentScan("com.valdanix")
@SpringBootApplication
public class VehicleWeightSaveApplication {

	public static void main(String[] args) {
		SpringApplication.run(VehicleWeightSaveApplication.class, args);
	}
}
