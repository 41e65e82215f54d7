/*
 * Stand-in for the maker's device util library: the settings of a batch worker (bound from the
 * application's settings): whether it works, the size of its queue, how many items make a batch and
 * the longest time in ms an item waits for its batch.
 */
package com.valdanix.device.util.disruptor.config;

public class WorkerConfig {

    private boolean needWork = true;
    private int bockingqueueSize = 10000;
    private int batchCount = 100;
    private long timeInterval = 1000;

    public boolean isNeedWork() {
        return needWork;
    }

    public void setNeedWork(boolean needWork) {
        this.needWork = needWork;
    }

    public int getBockingqueueSize() {
        return bockingqueueSize;
    }

    public void setBockingqueueSize(int bockingqueueSize) {
        this.bockingqueueSize = bockingqueueSize;
    }

    public int getBatchCount() {
        return batchCount;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }
}
