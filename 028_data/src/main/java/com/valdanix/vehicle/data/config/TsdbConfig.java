/*
 * Builds the single TsdbClient bean of the Baidu BCE SDK from three tsdb.* properties.
 */
package com.valdanix.vehicle.data.config;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.tsdb.TsdbClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 百度TSDB客户端
 */
@Configuration
public class TsdbConfig {

    /**
     * None of these placeholders has a default, so the context fails to start if tsdb.accessKey,
     * tsdb.accessSecret or tsdb.endpoint is missing.
     */
    @Value("${tsdb.accessKey}")
    private String accessKey;

    @Value("${tsdb.accessSecret}")
    private String accessSecret;

    @Value("${tsdb.endpoint}")
    private String endpoint;

    @Bean
    public TsdbClient tsdbClient() {
        // The credentials and endpoint go into one BceClientConfiguration, and the client is built
        // from it.
        BceClientConfiguration config = new BceClientConfiguration()
                .withCredentials(new DefaultBceCredentials(accessKey, accessSecret)).withEndpoint(endpoint);
        return new TsdbClient(config);
    }
}
