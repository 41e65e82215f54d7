/*
 * Holds the vehicle.rfid.duration property as raw text; the processing service parses it as the
 * duplicate window.
 */
package com.valdanix.vehicle.rfid.proc.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class VehicleRfidConfig {
    @Value("${vehicle.rfid.duration}")
    private String rfidDuration;

    public String getRfidDuration() {
        return rfidDuration;
    }
}
