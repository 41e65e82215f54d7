/*
 * Registers one implementation of each of the three save-service interfaces, choosing the Mongo or
 * TSDB backend from vehicle.weight.save.storage. The three Mongo methods share one condition and
 * the three TSDB methods share another. With "mongodb", with the key absent, or with "tsdb", each
 * interface therefore gets exactly one bean, and injection by type is never ambiguous. Any other
 * value matches neither condition, so this class then creates none of the six beans.
 */
package com.valdanix.vehicle.weight.save.config;

import com.valdanix.vehicle.weight.save.service.IVehicleWeightSaveService;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSensorSaveService;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightStatusSaveService;
import com.valdanix.vehicle.weight.save.service.impl.mongo.MongoVehicleWeightSaveServiceImpl;
import com.valdanix.vehicle.weight.save.service.impl.mongo.MongoVehicleWeightSensorSaveServiceImpl;
import com.valdanix.vehicle.weight.save.service.impl.mongo.MongoVehicleWeightStatusSaveServiceImpl;
import com.valdanix.vehicle.weight.save.service.impl.tsdb.TsdbVehicleWeightSaveServiceImpl;
import com.valdanix.vehicle.weight.save.service.impl.tsdb.TsdbVehicleWeightSensorSaveServiceImpl;
import com.valdanix.vehicle.weight.save.service.impl.tsdb.TsdbVehicleWeightStatusSaveServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 入库实现存储方式的实现bean配置: vehicle.weight.save.storage = mongodb (默认) 或 tsdb
 */
@Configuration
public class SaveStorageConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveStorageConfig.class);

    /**
     * matchIfMissing makes Mongo the backend when the property is not set at all, which is how the
     * deployment test that omits this key ends up writing to Mongo.
     */
    @ConditionalOnProperty(name = "vehicle.weight.save.storage", havingValue = "mongodb", matchIfMissing = true)
    @Bean
    public IVehicleWeightSaveService mongoWeightSaveService() {
        // Logged once at context startup for each bean created, so the log shows which backend was
        // chosen.
        LOGGER.info(">>>>> create bean of mongodb for IVehicleWeightSaveService");
        return new MongoVehicleWeightSaveServiceImpl();
    }

    @ConditionalOnProperty(name = "vehicle.weight.save.storage", havingValue = "mongodb", matchIfMissing = true)
    @Bean
    public IVehicleWeightSensorSaveService mongoWeightSensorSaveService() {
        LOGGER.info(">>>>> create bean of mongodb for IVehicleWeightSensorSaveService");
        return new MongoVehicleWeightSensorSaveServiceImpl();
    }

    @ConditionalOnProperty(name = "vehicle.weight.save.storage", havingValue = "mongodb", matchIfMissing = true)
    @Bean
    public IVehicleWeightStatusSaveService mongoWeightStatusSaveService() {
        LOGGER.info(">>>>> create bean of mongodb for IVehicleWeightStatusSaveService");
        return new MongoVehicleWeightStatusSaveServiceImpl();
    }

    /**
     * There is no matchIfMissing here: TSDB beans appear only when the property equals tsdb, as
     * the TSDB deployment test sets it.
     */
    @ConditionalOnProperty(name = "vehicle.weight.save.storage", havingValue = "tsdb")
    @Bean
    public IVehicleWeightSaveService tsdbWeightSaveService() {
        LOGGER.info(">>>>> create bean of tsdb for IVehicleWeightSaveService");
        // The instance is built with plain construction inside a @Bean method; Spring still
        // manages the returned object as a singleton bean.
        return new TsdbVehicleWeightSaveServiceImpl();
    }

    @ConditionalOnProperty(name = "vehicle.weight.save.storage", havingValue = "tsdb")
    @Bean
    public IVehicleWeightSensorSaveService tsdbWeightSensorSaveService() {
        LOGGER.info(">>>>> create bean of tsdb for IVehicleWeightSensorSaveService");
        return new TsdbVehicleWeightSensorSaveServiceImpl();
    }

    @ConditionalOnProperty(name = "vehicle.weight.save.storage", havingValue = "tsdb")
    @Bean
    public IVehicleWeightStatusSaveService tsdbWeightStatusSaveService() {
        LOGGER.info(">>>>> create bean of tsdb for IVehicleWeightStatusSaveService");
        return new TsdbVehicleWeightStatusSaveServiceImpl();
    }
}
