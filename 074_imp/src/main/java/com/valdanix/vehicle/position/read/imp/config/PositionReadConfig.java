/*
 * Registers the allowed-device and forbidden-device property classes as configuration property
 * beans so the controllers can inject them.
 */
package com.valdanix.vehicle.position.read.imp.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({AllowedDeviceProperties.class ,ForbiddenDeviceProperties.class})
public class PositionReadConfig {
}
