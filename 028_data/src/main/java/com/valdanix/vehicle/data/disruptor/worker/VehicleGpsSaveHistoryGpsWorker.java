/*
 * Buffers RawData records for the history store and saves them in batches on one background
 * thread. Producers call put, which blocks while the bounded queue is full. init runs after
 * injection, creates that queue and starts run on a single-thread executor. Only run drains the
 * queue into gpsList, and it passes the list to SaveRawDataServiceImpl.save once the batch count
 * is reached or the configured interval has passed since the last flush.
 */
package com.valdanix.vehicle.data.disruptor.worker;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.util.thread.NamedThreadFactory;
import com.valdanix.vehicle.data.config.HistorySaveConfig;
import com.valdanix.vehicle.data.service.impl.SaveRawDataServiceImpl;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 汽车定位相关数据保存到历史库
 * 
 * 
 */
@Service
public class VehicleGpsSaveHistoryGpsWorker implements Runnable {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsSaveHistoryGpsWorker.class);

	/**
	 * Starts at 0, so the first pass of run already counts as overdue; it flushes an empty list,
	 * which only sets the time.
	 */
	private Long lastPublishTime = 0L;
	@Autowired
	private SaveRawDataServiceImpl saveService;
	private BlockingQueue<RawData> queue;
	private List<RawData> gpsList = Lists.newArrayList();
	@Autowired
	private HistorySaveConfig saveConfig;
	
	/**
	 * Snapshot for monitoring, read on the caller's thread while run keeps changing these values.
	 */
	public Map<String, Object> getStatus(){
		Map<String, Object> map = Maps.newHashMap();
		map.put("queue.size", queue.size());
		map.put("queue.remainingCapacity", queue.remainingCapacity());
		map.put("gpsList.size", gpsList.size());
		map.put("lastPublishTime", lastPublishTime);
		
		return map;
	}

	@PostConstruct
	public void init() {
		queue = new ArrayBlockingQueue<>(saveConfig.getQueueSize());
		int nThreads = 1;
		ExecutorService singleExecutor = new ThreadPoolExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(1024), new NamedThreadFactory("history-save"),
				new ThreadPoolExecutor.AbortPolicy());
		singleExecutor.execute(this);
	}


	public void put(RawData rawData) {
		try {
			queue.put(rawData);
		} catch (InterruptedException e) {
			LOGGER.error("put is error!!!" + e.getMessage(), e);
		}
	}

	@Override
	public void run() {
		while (true) {
			try {
				while (true) {
					// flush when the batch is full or the interval has elapsed, otherwise keep collecting
					if (gpsList.size() >= saveConfig.getBatchCount()
							|| (System.currentTimeMillis() - lastPublishTime) >= saveConfig.getIntervalMs()) {
						try {
							if (gpsList.size() > 0) {
								Long start = System.currentTimeMillis();
								saveService.save(gpsList);
								LOGGER.info("save {} gps history ,cost {} ,avgCost {}", gpsList.size(),
										(System.currentTimeMillis() - start), ((System.currentTimeMillis() - start) * 1.0 / gpsList.size()));
								gpsList.clear();
							}
							lastPublishTime = System.currentTimeMillis();
						} catch (Exception e) {
							String errMsg = "will sleep %s. save history exception: %s";
							errMsg = String.format(errMsg, saveConfig.getExceptionSleepMs(), e.toString());
							LOGGER.error("run is error!!" + errMsg, e);
							TimeUnit.MILLISECONDS.sleep(saveConfig.getExceptionSleepMs());
						}
					} else {
						// The 5-second timeout lets the loop recheck the interval when no records
						// arrive, so an idle partial batch may be flushed up to about 5 seconds
						// late.
						RawData rawData = queue.poll(5, TimeUnit.SECONDS);
						if (rawData != null) {
							gpsList.add(rawData);
						}
					}
				}
			} catch (Exception e) {
				// Anything escaping the inner loop, such as an interrupt during poll or sleep, is
				// logged and the outer loop restarts collection, keeping the thread alive.
				LOGGER.error("run is error!!" + e.toString(), e);
			}
		}
	}
}
