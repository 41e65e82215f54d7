/*
 * Loads the Dubbo provider definitions from dubbo-provider.xml on the classpath into the Spring
 * context.
 */
package com.valdanix.vehicle.data.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@ImportResource("classpath:dubbo-provider.xml")
@Configuration
public class VehicleDataDubboConfig {
}
