/*
 * Switches on Zuul proxy routing and Hystrix circuit breaking, and scans the ui package for Feign
 * client interfaces so they become injectable beans.
 */
package com.valdanix.vehicle.oil.proc.ui.config;

import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableZuulProxy
@EnableHystrix
@EnableFeignClients(basePackages = {"com.valdanix.vehicle.oil.proc.ui"})
public class VehicleOilProcessFeignConfig {

}
