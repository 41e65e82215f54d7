/*
 * Starts the Spring Boot application that serves the vehicle terminal alarm endpoints.
 */
package com.valdanix.vehicle.alarm;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * Component scanning covers the whole com.valdanix package tree, so beans from other modules, such
 * as the injected alarm service, get registered.
 */
@SpringBootApplication
@ComponentScan(value = "com.valdanix")
public class VehicleTerminalAlarmApplication {

	public static void main(String[] args) {
		SpringApplication.run(VehicleTerminalAlarmApplication.class, args);
	}
}
