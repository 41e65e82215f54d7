/*
 * Chooses the storage implementation for saving by the value of vehicle.rfid.save.storage. The
 * value "mongodb", or no value at all, gives the Mongo service, "tsdb" gives the TSDB service, and
 * any other value creates neither. The two conditions exclude each other, so this class yields at
 * most one IRfidDataSaveService bean.
 */
package com.valdanix.vehicle.rfid.config;

import com.valdanix.vehicle.rfid.save.service.IRfidDataSaveService;
import com.valdanix.vehicle.rfid.save.service.impl.RfidMongoSaveServiceImpl;
import com.valdanix.vehicle.rfid.save.service.impl.RfidTsdbSaveServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 入库实现存储方式的实现bean配置
 *
 */
@Configuration
public class SaveStorageConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveStorageConfig.class);

    /**
     * 创建mongo实现bean
     */
    @ConditionalOnProperty(name = "vehicle.rfid.save.storage", havingValue = "mongodb", matchIfMissing = true)
    @Bean
    public IRfidDataSaveService mongoSaveService() {
        // Because matchIfMissing is true, this bean is the default when the storage property is
        // unset.
        LOGGER.info(">>>>> create bean of mongo for save");
        return new RfidMongoSaveServiceImpl();
    }

    /**
     * 创建tsdb实现bean
     */
    @ConditionalOnProperty(name = "vehicle.rfid.save.storage", havingValue = "tsdb")
    @Bean
    public IRfidDataSaveService tsdbSaveService() {
        LOGGER.info(">>>>> create bean of tsdb for save");
        return new RfidTsdbSaveServiceImpl();
    }
}
