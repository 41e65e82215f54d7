/*
 * Builds the single Baidu TSDB client from tsdb.accessKey, tsdb.accessSecret and tsdb.endpoint.
 */
package com.valdanix.vehicle.weight.tsdb.config;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.tsdb.TsdbClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 百度时序数据库客户端, 称重的 tsdb dao 用它 (同 rfid 称重的 TsdbConfig)
 */
@Configuration
public class TsdbConfig {

    /**
     * The placeholders have no defaults, so the context fails to start when any of the three keys
     * is missing.
     */
    @Value("${tsdb.accessKey}")
    private String accessKey;

    @Value("${tsdb.accessSecret}")
    private String accessSecret;

    @Value("${tsdb.endpoint}")
    private String endpoint;

    /**
     * As a default singleton, this one client instance is handed to each bean that injects
     * TsdbClient.
     */
    @Bean
    public TsdbClient tsdbClient() {
        BceClientConfiguration config = new BceClientConfiguration().withCredentials(new DefaultBceCredentials(accessKey, accessSecret))
                .withEndpoint(endpoint);
        return new TsdbClient(config);
    }
}
