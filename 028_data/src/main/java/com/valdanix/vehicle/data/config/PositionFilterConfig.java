/*
 * Binds vehicle.position-filter.discard-same-time onto a boxed Boolean without a default. When the
 * property is unset, the getter returns null rather than false.
 */
package com.valdanix.vehicle.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 位置数据过滤配置
 */
@Component
@ConfigurationProperties(prefix = "vehicle.position-filter")
public class PositionFilterConfig {

    /**
     * 是否丢弃与上一条gps时间相同的位置数据
     */
    private Boolean discardSameTime;

    public Boolean getDiscardSameTime() {
        return discardSameTime;
    }

    public void setDiscardSameTime(Boolean discardSameTime) {
        this.discardSameTime = discardSameTime;
    }
}
