/*
 * Enables Zuul proxying, Hystrix circuit breaking and scanning for Feign client interfaces under
 * the read UI package. The class itself holds no members.
 */
package com.valdanix.vehicle.weight.read.ui.config;

import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableZuulProxy
@EnableHystrix
@EnableFeignClients(value = {"com.valdanix.vehicle.weight.read.ui"})
public class VehicleWeightReadFeignConfig {
}
