/*
 * Starts the Spring Boot process that consumes device messages and publishes processed RFID
 * weighing records.
 */
package com.valdanix.vehicle.rfid.weight.proc;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class VehicleRfidWeightProcessApplication {

	public static void main(String[] args) {
		SpringApplication.run(VehicleRfidWeightProcessApplication.class, args);
	}

}
