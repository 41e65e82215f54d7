/*
 * Enables scanning that turns Feign client interfaces under the UI package tree into Spring beans.
 */
package com.valdanix.vehicle.oil.proc.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients(basePackages = "com.valdanix.vehicle.oil.proc.ui")
public class VehicleOilProcessFeignConfig {
}
