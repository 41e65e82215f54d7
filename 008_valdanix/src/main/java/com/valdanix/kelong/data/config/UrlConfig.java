/*
 * Binds url.findDeviceIdUrl (relaxed binding also accepts forms such as url.find-device-id-url)
 * into this bean; the field stays null when the property is absent.
 */
package com.valdanix.kelong.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@ConfigurationProperties(prefix = "url")
@Configuration
public class UrlConfig {

    private String findDeviceIdUrl;

    public String getFindDeviceIdUrl() {
        return findDeviceIdUrl;
    }

    public void setFindDeviceIdUrl(String findDeviceIdUrl) {
        this.findDeviceIdUrl = findDeviceIdUrl;
    }

}
