/*
 * Exposes the address.lbs property as the LBS address; Spring fails at startup if the property is
 * unset, since there is no default.
 */
package com.valdanix.vehicle.position.lbs.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class LbsAddressConfig {

    @Value("${address.lbs}")
    private String lbsAddr;

    public String getLbsAddr() {
        return lbsAddr;
    }
}
