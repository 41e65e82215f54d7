/*
 * Chooses the write implementation from vehicle.position.save.storage.database. Each bean method
 * has its own havingValue, so mongodb, tsdb or tdengine each create exactly one ISaveService. Any
 * other value, or no value, creates none here.
 */
package com.valdanix.vehicle.position.save.imp.config;

import com.valdanix.vehicle.position.save.imp.service.ISaveService;
import com.valdanix.vehicle.position.save.imp.service.MongoSaveServiceImpl;
import com.valdanix.vehicle.position.save.imp.service.TdengineSaveServiceImpl;
import com.valdanix.vehicle.position.save.imp.service.TsdbSaveServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 入库实现: vehicle.position.save.storage.database = mongodb | tsdb | tdengine
 */
@Configuration
public class SaveStorageConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveStorageConfig.class);

    /**
     * TsdbClientConfig's condition reads the same key and builds the TSDB client when it equals
     * tsdb.
     */
    private static final String STORAGE = "vehicle.position.save.storage.database";

    /**
     * Each method only logs and builds its implementation with new; the methods differ only in the
     * value they match.
     */
    @ConditionalOnProperty(name = STORAGE, havingValue = "mongodb")
    @Bean
    public ISaveService mongoSaveService() {
        LOGGER.info(">>>>> create bean of mongo for save");
        return new MongoSaveServiceImpl();
    }

    @ConditionalOnProperty(name = STORAGE, havingValue = "tsdb")
    @Bean
    public ISaveService tsdbSaveService() {
        LOGGER.info(">>>>> create bean of tsdb for save");
        return new TsdbSaveServiceImpl();
    }

    @ConditionalOnProperty(name = STORAGE, havingValue = "tdengine")
    @Bean
    public ISaveService tdengineSaveService() {
        LOGGER.info(">>>>> create bean of tdengine for save");
        return new TdengineSaveServiceImpl();
    }
}
