/*
 * Boots a Spring Boot application that picks up components from every package under com.valdanix
 * and registers itself with service discovery.
 */
package com.valdanix.vehicle.position.latest.save.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan(value = { "com.valdanix" })
@EnableDiscoveryClient
public class LatestSaveApplication {

	public static void main(String[] args) {
		SpringApplication.run(LatestSaveApplication.class, args);
	}
}
