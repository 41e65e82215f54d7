/*
 * Stand-in for the maker's device util library: the common part of its batch workers. put queues an
 * item; a worker thread hands the items on in batches (putToQueueBatch) when a batch is full or its
 * oldest item has waited timeInterval ms. A worker whose config says it needs no work drops the items.
 */
package com.valdanix.device.util.disruptor.worker;

import com.valdanix.device.util.disruptor.config.WorkerConfig;
import com.valdanix.device.util.thread.NamedThreadFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsBatchWorker<T> implements Runnable {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    private final WorkerConfig config = new WorkerConfig();
    private BlockingQueue<T> queue;
    private final List<T> batch = new ArrayList<>();
    private volatile long lastBatchTime;
    private volatile boolean running;
    private Thread thread;

    protected abstract void config(WorkerConfig workerConfig);

    protected abstract void putToQueueBatch(List<T> list);

    @PostConstruct
    public void init() {
        config(config);
        if (!config.isNeedWork()) {
            logger.info("{} is not needed, it drops what it gets", getClass().getSimpleName());
            return;
        }
        queue = new ArrayBlockingQueue<>(config.getBockingqueueSize());
        running = true;
        thread = new NamedThreadFactory(getClass().getSimpleName()).newThread(this);
        thread.start();
    }

    @PreDestroy
    public void shutdown() {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void put(T item) {
        if (queue == null) {
            return;
        }
        try {
            queue.put(item);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public Map<String, Object> getStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("needWork", config.isNeedWork());
        map.put("queue.size", queue == null ? 0 : queue.size());
        map.put("queue.remainingCapacity", queue == null ? 0 : queue.remainingCapacity());
        map.put("batch.size", batch.size());
        map.put("lastBatchTime", lastBatchTime);
        return map;
    }

    @Override
    public void run() {
        long batchStart = 0;
        while (running) {
            try {
                T item = queue.poll(Math.max(1, config.getTimeInterval()), TimeUnit.MILLISECONDS);
                if (item != null) {
                    if (batch.isEmpty()) {
                        batchStart = System.currentTimeMillis();
                    }
                    batch.add(item);
                }
                if (!batch.isEmpty() && (batch.size() >= config.getBatchCount()
                        || System.currentTimeMillis() - batchStart >= config.getTimeInterval())) {
                    flush();
                }
            } catch (InterruptedException e) {
                running = false;
            } catch (Exception e) {
                logger.error("a batch failed, it is dropped", e);
            }
        }
    }

    private void flush() {
        List<T> list = new ArrayList<>(batch);
        batch.clear();
        lastBatchTime = System.currentTimeMillis();
        putToQueueBatch(list);
    }
}
