/*
 * Builds the TsdbClient bean whenever the save or the read storage property equals tsdb. If both
 * sides choose tsdb, there is still only one bean.
 */
package com.valdanix.vehicle.position.tsdb.config;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.tsdb.TsdbClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 百度 TSDB 客户端: tsdb.endpoint, tsdb.accessKey, tsdb.accessSecret
 */
@Configuration
@ConditionalOnExpression("'${vehicle.position.save.storage.database}'.equals('tsdb') or '${vehicle.position.read.storage.database}'.equals('tsdb')")
public class TsdbClientConfig {

    /**
     * None of the three tsdb.* placeholders has a default, so all must be set whenever this
     * configuration is active, or startup fails.
     */
    @Value("${tsdb.accessKey}")
    private String accessKey;

    @Value("${tsdb.accessSecret}")
    private String accessSecret;

    @Value("${tsdb.endpoint}")
    private String endpoint;

    @Bean
    public TsdbClient tsdbClient() {
        BceClientConfiguration config = new BceClientConfiguration().withCredentials(new DefaultBceCredentials(accessKey, accessSecret))
                .withEndpoint(endpoint);
        return new TsdbClient(config);
    }
}
