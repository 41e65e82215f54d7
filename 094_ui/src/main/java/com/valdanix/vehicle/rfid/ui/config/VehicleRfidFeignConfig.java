/*
 * Enables scanning of the service package so Spring builds Feign client proxies from its
 * interfaces.
 */
package com.valdanix.vehicle.rfid.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@EnableFeignClients(basePackages = "com.valdanix.vehicle.rfid.ui.service")
@Configuration
public class VehicleRfidFeignConfig {



}
