/*
 * Spring Boot entry point; main starts the application annotated with VortexApplication and passes
 * command-line arguments through.
 */
package com.valdanix.vehicle.alarm.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class VehicleAlarmHTTPServerApplication {

	public static void main(String[] args) {
		SpringApplication.run(VehicleAlarmHTTPServerApplication.class, args);
	}

}
