/*
 * Spring binds vehicle.data.save-pattern onto this field. If the property is absent, the default 0
 * stays. VehicleConfig tests it against the value 1 to choose the query service.
 */
package com.valdanix.vehicle.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 数据存储配置
 */
@Component
@ConfigurationProperties(prefix = "vehicle.data")
public class DataConfig {

    /**
     * 历史数据保存方式: 0 MongoDB, 1 TSDB, 2 两者都保存
     */
    private Integer savePattern = 0;

    public Integer getSavePattern() {
        return savePattern;
    }

    public void setSavePattern(Integer savePattern) {
        this.savePattern = savePattern;
    }
}
