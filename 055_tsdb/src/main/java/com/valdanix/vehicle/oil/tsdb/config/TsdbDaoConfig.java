/*
 * Registers the TsdbOilDataDao bean, built on a TsdbClient from the application context, only when
 * TSDB is chosen for at least one of saving, cold reads or hot reads.
 */
package com.valdanix.vehicle.oil.tsdb.config;

import com.baidubce.services.tsdb.TsdbClient;
import com.valdanix.vehicle.oil.tsdb.dao.TsdbOilDataDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Each placeholder is quoted so the expression compares strings; if none of the three properties
 * equals tsdb, this configuration and its bean are skipped.
 */
@Configuration
@ConditionalOnExpression(
        //必须条件 写如何存、冷存读、热存读
        "'${vehicle.oil.save.storage.database}'.equals('tsdb') or " +
                "'${vehicle.oil.read.storage.cold.database}'.equals('tsdb') or " +
                "'${vehicle.oil.read.storage.hot.database}'.equals('tsdb')")
public class TsdbDaoConfig {

    private static final Logger logger = LoggerFactory.getLogger(TsdbDaoConfig.class);

    /**
     * The TsdbClient parameter must be provided by another bean, or context startup fails here.
     */
    @Bean
    public TsdbOilDataDao tsdbRepository(TsdbClient tsdbClient){
        logger.info(">>>>> tsdb: bean for {}", TsdbOilDataDao.class);
        return new TsdbOilDataDao(tsdbClient);
    }

}
