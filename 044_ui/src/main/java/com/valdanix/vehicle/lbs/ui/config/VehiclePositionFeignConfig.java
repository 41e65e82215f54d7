package com.valdanix.vehicle.lbs.ui.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * feign config
 * <p>
 * 自动配置Feign服务接口类
 */
@Configuration
@EnableFeignClients(basePackages = {"com.valdanix.vehicle.lbs.ui.service"})
public class VehiclePositionFeignConfig {

}
