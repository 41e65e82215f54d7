/*
 * Enables OpenFeign so that interfaces in the ui service package become injectable HTTP client
 * beans.
 */
package com.valdanix.vehicle.weight.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients(value = "com.valdanix.vehicle.weight.ui.service")
public class FeignConfig {

}
