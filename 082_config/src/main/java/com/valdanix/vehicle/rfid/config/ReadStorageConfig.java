/*
 * Chooses the single IRfidReadService implementation from vehicle.rfid.read.storage. MongoDB is
 * used when the property is missing, and the time-series database only when the property is
 * exactly tsdb.
 */
package com.valdanix.vehicle.rfid.config;

import com.valdanix.vehicle.rfid.read.service.IRfidReadService;
import com.valdanix.vehicle.rfid.read.service.impl.RfidMongoReadServiceImpl;
import com.valdanix.vehicle.rfid.read.service.impl.RfidTsdbReadServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 查询实现存储方式的实现bean配置
 */
@Configuration
public class ReadStorageConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReadStorageConfig.class);

    /**
     * matchIfMissing makes MongoDB the default. Any value other than mongodb or tsdb satisfies
     * neither condition, so no read service bean is created.
     */
    @ConditionalOnProperty(name = "vehicle.rfid.read.storage", havingValue = "mongodb", matchIfMissing = true)
    @Bean
    public IRfidReadService mongoReadService() {
        LOGGER.info(">>>>> create bean of mongo for read");
        return new RfidMongoReadServiceImpl();
    }

    /**
     * The two conditions exclude each other, so at most one IRfidReadService bean ever exists and
     * injection by type stays unambiguous.
     */
    @ConditionalOnProperty(name = "vehicle.rfid.read.storage", havingValue = "tsdb")
    @Bean
    public IRfidReadService tsdbReadService() {
        LOGGER.info(">>>>> create bean of tsdb for read");
        return new RfidTsdbReadServiceImpl();
    }
}
