/*
 * Copies the latest field maps of recently written devices from the memory cache into the central
 * cache about every 30 seconds. A single-thread executor runs a loop that wakes every half second.
 * Each pass that is due takes and clears the changed-device set and submits one merge task per
 * device to a shared pool. A task writes only when the memory gpsTime is not older than the stored
 * one.
 */
package com.valdanix.vehicle.position.latest.save.imp.worker;

import com.valdanix.device.util.thread.NamedThreadFactory;
import com.valdanix.vehicle.position.latest.save.imp.cache.LatestPositionMemoryCache;
import com.valdanix.vehicle.position.latest.save.imp.dao.LatestPositionSaveDao;

import javax.annotation.PostConstruct;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsLatestDataSyncWorker implements Runnable {
    private final static Logger LOGGER = LoggerFactory.getLogger(VehicleGpsLatestDataSyncWorker.class);
    // 30秒同步1次
    private static final Long TIME_INTERVAL = 30 * 1000L;
    // 全局变量 上次同步时间
    private static Long lastSyncTime = System.currentTimeMillis();
    // 线程池
    private static Executor executor;

    @Autowired
    private LatestPositionMemoryCache latestDataMemoryCache;

    @Autowired
    private LatestPositionSaveDao latestPositionSaveDao;

    @PostConstruct
    public void init() {
        final int coreCount = Runtime.getRuntime().availableProcessors();
        // With a SynchronousQueue, a task goes to an idle or new thread, up to twice the core
        // count. When every thread is busy, the handler blocks the submitting loop in put until a
        // worker takes the task, so the task is not dropped.
        executor = new ThreadPoolExecutor(coreCount, coreCount * 2, 120L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new NamedThreadFactory("syncRealTimeThread "), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                if (!executor.isShutdown()) {
                    try {
                        executor.getQueue().put(r);
                    } catch (InterruptedException e) {
                        LOGGER.error(e.toString(), e);
                    }
                }
            }
        });

        // This pool has one thread that runs this object's endless loop; its queue only ever
        // receives that one task.
        final int nThreads = 1;
        ExecutorService singleExecutor =
                new ThreadPoolExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(1024), new NamedThreadFactory("latest-sync"),
                        new ThreadPoolExecutor.AbortPolicy());

        singleExecutor.execute(this);
    }


    @Override
    public void run() {
        // 线程不能中断
        while (true) {
            // Every exception, including an interrupt during the sleep, is caught and logged, so
            // the loop continues.
            try {
                // 同步实时数据
                run0();
                // sleep
                Thread.sleep(500);
            } catch (Exception e) {
                LOGGER.error(e.toString(), e);
            }
        }
    }


    private void run0() {
        // 未达到更新
        if (System.currentTimeMillis() - lastSyncTime < TIME_INTERVAL) {
            return;
        }
        // The time is recorded before any work, so the next pass is due 30 seconds after this one
        // starts, even if this pass fails.
        LOGGER.info("run0 - start sync realTime data");
        // 记录上次同步时间
        lastSyncTime = System.currentTimeMillis();

        // 获取所有设备列表
        List<String> deviceList = latestDataMemoryCache.getAllDevices();
        // 清空设备列表
        latestDataMemoryCache.clearDeviceList();
        // 判空
        if (deviceList == null || deviceList.size() == 0) {
            LOGGER.warn("run0 - no devices need to sync realTime data");
            return;
        }
        // 统计开始时间
        Long start = System.currentTimeMillis();
        // 同步所有设备数据到redis
        for (String item : deviceList) {
            try {
                final String deviceId = item;
                executor.execute(new Runnable() {
                    public void run() {
                        syncMemoryToRedis(deviceId);
                    }
                });
            } catch (Exception e) {
                LOGGER.error(e.toString(), e);
            }
        }
        // The measured time covers only submitting the tasks, not their central-cache work. For
        // example, 50 ms for 200 devices logs an avgCost of 0.25.
        Long end = System.currentTimeMillis();
        LOGGER.info("run0 - sync realTime data cost {}, count {}, avgCost {}", end - start, deviceList.size(), (end - start) * 1.0 / deviceList.size());
    }

    /**
     * The memory map is read again when the task runs, so a device whose entry expired after it
     * was listed is skipped. Memory fields overwrite the stored ones, fields found only in the
     * stored hash are kept, and the merged map is written back whole.
     */
    public void syncMemoryToRedis(String deviceId) {
        Map<String, String> memoryMap = latestDataMemoryCache.get(deviceId);
        if (MapUtils.isEmpty(memoryMap)) {
            return;
        }

        long start = System.currentTimeMillis();
        Map<String, String> redisMap = latestPositionSaveDao.get(deviceId);
        if (!isLatestData(memoryMap, redisMap)){
            return ;
        }
        for (Map.Entry<String, String> entry : memoryMap.entrySet()) {
            redisMap.put(entry.getKey(), entry.getValue());
        }
        latestPositionSaveDao.put(deviceId, redisMap);
        LOGGER.info("deviceId[{}] cached to redis success, cost:{}", deviceId, System.currentTimeMillis() - start);
    }

    /**
     * With a stored gpsTime of 2000, a memory gpsTime of 1500 returns false and the write is
     * skipped, while 2000 or later returns true. An empty stored hash, or a stored gpsTime that is
     * missing or "null", returns true.
     */
    private boolean isLatestData(Map<String, String> currDataMap, Map<String, String> preDataMap) {
        if (MapUtils.isEmpty(preDataMap)) {
            return true;
        }
        String preGpsTime = preDataMap.get("gpsTime");
        if (preGpsTime == null || "null".equals(preGpsTime)) {
            return true;
        }
        Long preTime = Long.parseLong(preGpsTime);
        if (preTime==null){
            return true;
        }
        Long currTime = Long.parseLong(currDataMap.get("gpsTime"));
        if (currTime == null) {
            return false;
        }
        if (preTime.compareTo(currTime) <= 0) {
            return true;
        }else {
            return false;
        }
    }

}
