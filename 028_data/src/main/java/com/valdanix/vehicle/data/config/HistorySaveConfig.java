/*
 * Spring Boot binds the vehicle.history-save.* properties, such as queue-size or batch-count, onto
 * these fields. Any property left out keeps its initializer, so without configuration the values
 * are 10000, 100, 1000 ms and 5000 ms. There are no range checks, so zero or negative values pass
 * unchanged to whatever reads them.
 */
package com.valdanix.vehicle.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 历史数据批量保存配置
 */
@Component
@ConfigurationProperties(prefix = "vehicle.history-save")
public class HistorySaveConfig {

    /**
     * 待保存队列长度
     */
    private int queueSize = 10000;
    /**
     * 每批保存条数
     */
    private int batchCount = 100;
    /**
     * 最长保存间隔(毫秒)
     */
    private long intervalMs = 1000;
    /**
     * 保存出错后的休眠时间(毫秒)
     */
    private long exceptionSleepMs = 5000;

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getBatchCount() {
        return batchCount;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public long getExceptionSleepMs() {
        return exceptionSleepMs;
    }

    public void setExceptionSleepMs(long exceptionSleepMs) {
        this.exceptionSleepMs = exceptionSleepMs;
    }
}
