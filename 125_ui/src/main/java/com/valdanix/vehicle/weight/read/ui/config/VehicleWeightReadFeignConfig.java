/*
 * Registers Feign clients found under the vehicle weight read UI package as Spring beans.
 */
package com.valdanix.vehicle.weight.read.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients(value = {"com.valdanix.vehicle.weight.read.ui"})
public class VehicleWeightReadFeignConfig {
}
