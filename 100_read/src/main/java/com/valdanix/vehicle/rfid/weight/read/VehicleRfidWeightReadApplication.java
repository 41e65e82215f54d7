/*
 * Spring Boot entry point that starts the application context for the RFID weight read service.
 */
package com.valdanix.vehicle.rfid.weight.read;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class VehicleRfidWeightReadApplication {
    
    
    public static void main(String[] args) {
		SpringApplication.run(VehicleRfidWeightReadApplication.class, args);
	}
}
