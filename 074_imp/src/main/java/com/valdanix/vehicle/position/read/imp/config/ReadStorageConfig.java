/*
 * Chooses the history read implementation from one property. Each of the four bean methods is
 * guarded by a different havingValue, so any single value creates at most one IReadService. A
 * missing or unknown value creates none here. Each method only logs and constructs its
 * implementation with new.
 */
package com.valdanix.vehicle.position.read.imp.config;

import com.valdanix.vehicle.position.read.imp.service.GpsDataReadServiceImpl;
import com.valdanix.vehicle.position.read.imp.service.IReadService;
import com.valdanix.vehicle.position.read.imp.service.MongoReadServiceImpl;
import com.valdanix.vehicle.position.read.imp.service.TdengineReadServiceImpl;
import com.valdanix.vehicle.position.read.imp.service.TsdbReadServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 历史数据读取实现: vehicle.position.read.storage.database = mongodb | tsdb | tdengine | gpsdata
 */
@Configuration
public class ReadStorageConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReadStorageConfig.class);

    /**
     * All four conditions share this key, so changing it changes the property that every read
     * backend is selected by.
     */
    private static final String STORAGE = "vehicle.position.read.storage.database";

    /**
     * Matches mongodb; the methods below follow the same pattern for tsdb, tdengine and gpsdata.
     */
    @ConditionalOnProperty(name = STORAGE, havingValue = "mongodb")
    @Bean
    public IReadService mongoReadService() {
        LOGGER.info(">>>>> create bean of mongo for read");
        return new MongoReadServiceImpl();
    }

    @ConditionalOnProperty(name = STORAGE, havingValue = "tsdb")
    @Bean
    public IReadService tsdbReadService() {
        LOGGER.info(">>>>> create bean of tsdb for read");
        return new TsdbReadServiceImpl();
    }

    @ConditionalOnProperty(name = STORAGE, havingValue = "tdengine")
    @Bean
    public IReadService tdengineReadService() {
        LOGGER.info(">>>>> create bean of tdengine for read");
        return new TdengineReadServiceImpl();
    }

    /**
     * gpsdata is the one value accepted here that SaveStorageConfig has no matching write
     * implementation for.
     */
    @ConditionalOnProperty(name = STORAGE, havingValue = "gpsdata")
    @Bean
    public IReadService gpsDataReadService() {
        LOGGER.info(">>>>> create bean of gpsdata service for read");
        return new GpsDataReadServiceImpl();
    }
}
