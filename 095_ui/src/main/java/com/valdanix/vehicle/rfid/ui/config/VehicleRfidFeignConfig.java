/*
 * Turns on Feign client scanning for the ui service package, so the RFID client interfaces there
 * become injectable beans.
 */
package com.valdanix.vehicle.rfid.ui.config;

import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@EnableFeignClients("com.valdanix.vehicle.rfid.ui.service")
@Configuration
public class VehicleRfidFeignConfig {


}
