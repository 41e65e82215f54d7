package com.valdanix.vehicle.lbs.ui.config;

import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * @类功能说明： 配置类
 */
@SuppressWarnings("deprecation")
@Configuration
//用于启动一个zuul代企，之后会自动注册一个zuulHander,用来处理request请求，并且创建一个内置的Zuulcontroller
@EnableZuulProxy
//用于开启断路器的功能
@EnableHystrix
@EnableFeignClients(basePackages={"com.valdanix.vehicle.lbs.ui.service"})
public class VehiclePositionFeignConfig {

}
