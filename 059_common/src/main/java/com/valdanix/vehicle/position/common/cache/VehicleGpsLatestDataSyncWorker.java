/*
 * Runs one endless background loop that checks every 500 ms whether 30 seconds have passed since
 * the last sync. When they have, it takes and clears the memory cache's list of written devices
 * and hands each one to a thread pool, which copies that device's map to Redis through the
 * real-time service. init must run first, since it builds the pool the loop uses and then starts
 * the loop.
 */
package com.valdanix.vehicle.position.common.cache;

import com.valdanix.device.util.thread.NamedThreadFactory;
import com.valdanix.vehicle.position.common.service.VehicleGpsRealTimeService;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsLatestDataSyncWorker implements Runnable {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(VehicleGpsLatestDataSyncWorker.class);

	// 如果时间间隔不急于30s则下回合再放入
	private static final Long TIME_INTERVAL = 30000L;

	/**
	 * Static and set at class load, so the first sync comes about 30 seconds after loading, not at
	 * startup.
	 */
	private static Long lastSyncTime = System.currentTimeMillis();

	private static Executor executor;

	@Autowired
	private VehicleGpsLatestDataMemoryCache latestDataMemoryCache;

	@Autowired
	private VehicleGpsRealTimeService realTimeService;

	@PostConstruct
	public void init() {
		// The pool grows from core count to twice that; a SynchronousQueue holds no tasks, so each
		// task goes straight to a thread or to the rejection handler.
		int coreCount = Runtime.getRuntime().availableProcessors();
		//建立一个线程池
		executor = new ThreadPoolExecutor(coreCount, coreCount * 2, 120L,
				TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
				new NamedThreadFactory("syncRealTimeThread "),
				new RejectedExecutionHandler() {
					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
						if (!executor.isShutdown()) {
							try {
								// Blocks the submitting thread until a pool thread takes the task,
								// so a burst of devices slows run0 instead of dropping work.
								executor.getQueue().put(r);
							} catch (InterruptedException e) {
								LOGGER.error(e.toString(), e);
							}
						}
					}
				});
		//创建一个单个的线程
		int nThreads = 1;// 单线程
		// One thread with a bounded queue runs this object's loop; since run never returns, that
		// thread stays occupied for the life of the pool.
		ExecutorService singleExecutor = new ThreadPoolExecutor(nThreads,
				nThreads, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(1024), new NamedThreadFactory(
						"latest-sync"), new ThreadPoolExecutor.AbortPolicy());

		// 启动线程
		singleExecutor.execute(this);
	}

	@Override
	public void run() {
		// A failed pass is logged and the loop goes on, but the 500 ms sleep is skipped for that
		// pass.
		while (true) {
			try {
				run0();
				Thread.sleep(500L);// 500ms执行一次
			} catch (Exception e) {
				LOGGER.error(e.toString(), e);
			}
		}
	}

	private void run0() {
		// With the last sync at 0 ms, passes at 500, 1000 and so on return early until 30000 ms
		// have elapsed.
		if (System.currentTimeMillis() - lastSyncTime < TIME_INTERVAL) {// 单位毫秒
			return;
		}
		LOGGER.info("run0 - start sync realTime data");
		lastSyncTime = System.currentTimeMillis();
		// Copying before clearing lets the next pass see only devices written after this clear.
		List<String> deviceList = latestDataMemoryCache.getAllDevices();
		latestDataMemoryCache.clearDeviceList();

		if (deviceList == null || deviceList.size() == 0) {
			LOGGER.warn("run0 - no devices need to sync realTime data");
			return;
		}
		Long start = System.currentTimeMillis();
		for (String item : deviceList) {

			try {
				final String deviceId = item;
				// One task per device; this call can block in the rejection handler while all
				// threads are busy.
				executor.execute(new Runnable() {
					@Override
					public void run() {
						realTimeService.syncMemoryToRedis(deviceId);
						
					}
				});
			} catch (Exception e) {
				LOGGER.error(e.toString(), e);
			}
		}
		Long end = System.currentTimeMillis();
		// The cost covers task submission only, not the Redis writes, which run on pool threads.
		LOGGER.info(
				"run0 - sync realTime data cost {}, count {}, avgCost {}",
				end - start, deviceList.size(), (end - start) * 1.0 / deviceList.size());

	}

}
