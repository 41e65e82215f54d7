/*
 * Chooses the storage behind the three weight read services from vehicle.weight.read.storage. Each
 * service has a MongoDB bean and a TSDB bean here, and the property decides which of each pair is
 * created. MongoDB applies when the property is mongodb or absent, and TSDB when it is tsdb. Any
 * other value matches neither condition, so this class then creates none of the three. Each
 * factory logs which implementation it created.
 */
package com.valdanix.vehicle.weight.read.config;

import com.valdanix.vehicle.weight.read.service.IVehicleWeightReadService;
import com.valdanix.vehicle.weight.read.service.IWeightSensorReadService;
import com.valdanix.vehicle.weight.read.service.IWeightStatusReadService;
import com.valdanix.vehicle.weight.read.service.impl.mongo.MongoWeightReadServiceImpl;
import com.valdanix.vehicle.weight.read.service.impl.mongo.MongoWeightSensorReadServiceImpl;
import com.valdanix.vehicle.weight.read.service.impl.mongo.MongoWeightStatusReadServiceImpl;
import com.valdanix.vehicle.weight.read.service.impl.tsdb.TsdbWeightReadServiceImpl;
import com.valdanix.vehicle.weight.read.service.impl.tsdb.TsdbWeightSensorReadServiceImpl;
import com.valdanix.vehicle.weight.read.service.impl.tsdb.TsdbWeightStatusReadServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 读库实现存储方式的实现bean配置: vehicle.weight.read.storage = mongodb (默认) 或 tsdb
 */
@Configuration
public class ReadStorageConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReadStorageConfig.class);

    /**
     * matchIfMissing makes MongoDB the choice when the property is not set at all.
     */
    @ConditionalOnProperty(name = "vehicle.weight.read.storage", havingValue = "mongodb", matchIfMissing = true)
    @Bean
    public IVehicleWeightReadService mongoWeightReadService() {
        LOGGER.info(">>>>> create bean of mongodb for IVehicleWeightReadService");
        // Created with new inside a @Bean method, so the container still handles the returned
        // object as a bean.
        return new MongoWeightReadServiceImpl();
    }

    @ConditionalOnProperty(name = "vehicle.weight.read.storage", havingValue = "mongodb", matchIfMissing = true)
    @Bean
    public IWeightSensorReadService mongoWeightSensorReadService() {
        LOGGER.info(">>>>> create bean of mongodb for IWeightSensorReadService");
        return new MongoWeightSensorReadServiceImpl();
    }

    @ConditionalOnProperty(name = "vehicle.weight.read.storage", havingValue = "mongodb", matchIfMissing = true)
    @Bean
    public IWeightStatusReadService mongoWeightStatusReadService() {
        LOGGER.info(">>>>> create bean of mongodb for IWeightStatusReadService");
        return new MongoWeightStatusReadServiceImpl();
    }

    /**
     * No matchIfMissing here, so the TSDB beans appear only when the property is tsdb. The two
     * conditions cannot both hold, so each interface gets at most one bean from this class.
     */
    @ConditionalOnProperty(name = "vehicle.weight.read.storage", havingValue = "tsdb")
    @Bean
    public IVehicleWeightReadService tsdbWeightReadService() {
        LOGGER.info(">>>>> create bean of tsdb for IVehicleWeightReadService");
        return new TsdbWeightReadServiceImpl();
    }

    @ConditionalOnProperty(name = "vehicle.weight.read.storage", havingValue = "tsdb")
    @Bean
    public IWeightSensorReadService tsdbWeightSensorReadService() {
        LOGGER.info(">>>>> create bean of tsdb for IWeightSensorReadService");
        return new TsdbWeightSensorReadServiceImpl();
    }

    @ConditionalOnProperty(name = "vehicle.weight.read.storage", havingValue = "tsdb")
    @Bean
    public IWeightStatusReadService tsdbWeightStatusReadService() {
        LOGGER.info(">>>>> create bean of tsdb for IWeightStatusReadService");
        return new TsdbWeightStatusReadServiceImpl();
    }
}
