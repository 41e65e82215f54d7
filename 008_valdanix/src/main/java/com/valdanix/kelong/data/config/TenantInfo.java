package com.valdanix.kelong.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 租户信息; as a bean, the default tenant (settings tenant.code, tenant.name)
 */
@ConfigurationProperties(prefix = "tenant")
@Configuration
public class TenantInfo {

    private String code;

    private String name;

    public TenantInfo() {
    }

    public TenantInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
