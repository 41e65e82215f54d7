/*
 * Spring configuration that switches on the Zuul proxy, Hystrix, and Feign client scanning.
 */
package com.valdanix.vehicle.water.data.read.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.context.annotation.Configuration;

/**
 * Feign clients are scanned only under this package, so an interface placed elsewhere is not
 * registered.
 */
@EnableFeignClients(basePackages = "com.valdanix.vehicle.water.data.read.ui")
@Configuration
@EnableZuulProxy
@EnableHystrix
public class VehicleWaterFeignConfig {
	
}
