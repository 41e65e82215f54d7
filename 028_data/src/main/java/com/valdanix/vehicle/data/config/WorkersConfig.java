/*
 * Binds vehicle.workers.mps and vehicle.workers.past-data onto two WorkerConfig objects. Neither
 * has a default, so a getter returns null when its block is missing from the configuration.
 */
package com.valdanix.vehicle.data.config;

import com.valdanix.device.util.disruptor.config.WorkerConfig;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 批量发布worker的配置: mps 发布, pastData 过往数据通知
 */
@Component
@ConfigurationProperties(prefix = "vehicle.workers")
public class WorkersConfig {

    private WorkerConfig mps;
    private WorkerConfig pastData;

    public WorkerConfig getMps() {
        return mps;
    }

    public void setMps(WorkerConfig mps) {
        this.mps = mps;
    }

    public WorkerConfig getPastData() {
        return pastData;
    }

    public void setPastData(WorkerConfig pastData) {
        this.pastData = pastData;
    }
}
