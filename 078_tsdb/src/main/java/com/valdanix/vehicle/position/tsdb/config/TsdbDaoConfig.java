/*
 * Registers a TsdbPositionRepository bean that wraps the injected TsdbClient, but only when the
 * save-storage or read-storage database property is tsdb, so the repository exists if either
 * direction uses that store.
 */
package com.valdanix.vehicle.position.tsdb.config;

import com.baidubce.services.tsdb.TsdbClient;
import com.valdanix.vehicle.position.tsdb.dao.TsdbPositionRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnExpression("'${vehicle.position.save.storage.database}'.equals('tsdb') or '${vehicle.position.read.storage.database}'.equals('tsdb')")
public class TsdbDaoConfig {
    private static final Logger logger = LoggerFactory.getLogger(TsdbDaoConfig.class);

    /**
     * The TsdbClient parameter is resolved from another bean in the Spring context; this method
     * only wraps it.
     */
    @Bean
    public TsdbPositionRepository tsdbRepository(TsdbClient tsdbClient) {
        logger.info(">>>>> tsdb: bean for {}", TsdbPositionRepository.class);
        return new TsdbPositionRepository(tsdbClient);
    }
}
