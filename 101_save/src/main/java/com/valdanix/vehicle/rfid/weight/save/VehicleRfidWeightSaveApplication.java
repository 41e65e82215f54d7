/*
 * Boots the program through SpringApplication.run, using this class and its @VortexApplication
 * annotation as the configuration source.
 */
package com.valdanix.vehicle.rfid.weight.save;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class VehicleRfidWeightSaveApplication {
	public static void main(String[] args) {
		SpringApplication.run(VehicleRfidWeightSaveApplication.class, args);
	}
}
