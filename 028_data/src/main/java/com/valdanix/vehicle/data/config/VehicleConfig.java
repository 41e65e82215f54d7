/*
 * Holds both raw-data services and chooses which one answers queries, based on the save pattern in
 * DataConfig.
 */
package com.valdanix.vehicle.data.config;

import com.valdanix.vehicle.data.service.impl.AbstractRawDataService;
import com.valdanix.vehicle.data.service.impl.RawDataService;
import com.valdanix.vehicle.data.service.impl.RawDataTsdbService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

/**
 * 原始数据服务: MongoDB(rawDataService) 与 TSDB(rawDataTsdbService)
 */
@Configuration
public class VehicleConfig {

    @Autowired
    private RawDataService rawDataService;

    @Autowired
    private RawDataTsdbService rawDataTsdbService;

    @Autowired
    private DataConfig dataConfig;

    /**
     * 查询使用的服务: 只保存到TSDB(savePattern 1)时查TSDB, 否则查MongoDB
     */
    public AbstractRawDataService getDataService() {
        // Calling equals on Integer.valueOf(1) also covers a null pattern. Pattern 1 returns the
        // TSDB service; 0, 2 or null return the MongoDB one.
        return Integer.valueOf(1).equals(dataConfig.getSavePattern()) ? rawDataTsdbService : rawDataService;
    }

    /**
     * These getters reach a specific store directly, whatever the pattern is.
     */
    public AbstractRawDataService getRawDataService() {
        return rawDataService;
    }

    public AbstractRawDataService getRawDataTsdbService() {
        return rawDataTsdbService;
    }
}
