/*
 * Settings for an asynchronous handler: a pool name, which is null until set, plus a pool size and
 * a queue length that default to 1 and 1000.
 */
package com.valdanix.vehicle.data.service.handler;

/**
 * 异步处理器配置: 线程池名称、线程数与队列长度
 */
public class HandlerConfig {

    private String poolName;
    private int poolSize = 1;
    private int queueSize = 1000;

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }
}
