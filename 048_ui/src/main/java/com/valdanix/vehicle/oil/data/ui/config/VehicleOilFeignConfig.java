/*
 * Enables the Zuul proxy and Hystrix, and scans the ui package for Feign client interfaces so that
 * they become injectable beans.
 */
package com.valdanix.vehicle.oil.data.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableZuulProxy
@EnableFeignClients(basePackages={ "com.valdanix.vehicle.oil.data.ui"})
@EnableHystrix
public class VehicleOilFeignConfig {
}
