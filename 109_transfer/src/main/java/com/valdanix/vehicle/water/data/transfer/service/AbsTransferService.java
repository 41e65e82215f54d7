/*
 * Runs a one-time data transfer as a producer/consumer pair on two worker threads linked by a
 * bounded queue of batches. start() checks a finished flag in the central cache, launches both
 * workers and blocks on a latch until both end. It writes the flag only if neither worker set
 * failed. Subclasses supply the cache key, the producing loop (which hands batches to onProcude)
 * and the batch handler onConsume. The volatile failed flag lets either side stop the other.
 */
package com.valdanix.vehicle.water.data.transfer.service;

import com.google.common.collect.Queues;
import com.valdanix.common.service.ICentralCacheService;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

/**
 * T is the type of one record; the queue holds lists of T, one list per batch.
 */
public abstract class AbsTransferService<T> {
	protected final Logger LOG = LoggerFactory.getLogger(getClass());
	/**
	 * 1_0000 is 10000 records per page, returned by getPageSize().
	 */
	protected static final int PAGE_SIZE 				= 1_0000;
	
	/**
	 * Set true by the producer thread while procudeFunc runs; start() returns at once while it is
	 * true, and the consumer keeps polling while it is true.
	 */
	protected boolean isRunning;// 是否在生产中
	protected int count;// 生产总量
	/**
	 * Capacity counts batches, not records; put blocks the producer once 100000 batches are
	 * waiting.
	 */
	protected BlockingQueue<List<T>> queue;
	/**
	 * Volatile so a failure set on one worker thread is seen by the other worker and by start().
	 */
	protected volatile boolean failed;// 生产或消费是否出错
	
	protected abstract String getFinishedCcsKey();
	
	/**
	 * 生产方法
	 * @throws Exception 
	 */	
	protected abstract void procudeFunc() throws Exception;
	
	/**
	 * 消费
	 * @param list
	 * @throws Exception 
	 */
	protected abstract void onConsume(List<T> list) throws Exception;
	
	@Autowired
	protected ICentralCacheService ccs;
	
	/**
	 * Recreated on each run with a count of 2, one countDown from each worker's finally block.
	 */
	protected CountDownLatch countDownLatch; // 计数器
	public AbsTransferService() {
		queue = Queues.newArrayBlockingQueue(10_0000);
	}
	
	public synchronized void start() {
		if(isRunning) {
			return;
		}
		
		String finishedCcsKey = getFinishedCcsKey();
		// Once the flag is true in the cache, every later start() does nothing; a null flag counts
		// as not finished.
		Boolean isFinished = ccs.getObject(finishedCcsKey, Boolean.class);
		if(isFinished != null && isFinished) {
			return;
		}
		
		try {
			LOG.info("service start...");
			long beginTime = System.currentTimeMillis();
			failed = false;
			countDownLatch = new CountDownLatch(2); 
			
			startProcuder();
			startConsumer();
			// Blocks the calling thread, which holds this object's lock, until both workers have
			// counted down.
			countDownLatch.await();
			
			if(failed) {
				LOG.error("service failed, not marked as finished");
				return;
			}
			ccs.putObject(finishedCcsKey, true);
			// Elapsed seconds split into minutes and seconds, e.g. 125 s is logged as 2 and 5.
			long time= (System.currentTimeMillis() - beginTime) / 1000;
			LOG.info("service finished, 耗时: [{}]分 [{}]秒", time / 60, time % 60);
		} catch (Exception e) {
			LOG.error("service exception: {}", e.toString());
		}
	}
	
	/**
	 * 触发生产者
	 */
	protected void startProcuder() {
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					LOG.info("startProcuder");
					// Resets the queue and the produced count before each run, so nothing from an
					// earlier run is left.
					queue.clear();
					isRunning = true;
					count = 0;
					
					procudeFunc();
				} catch (Exception e) {
					failed = true;
					LOG.error("producer exception: {}", e.toString());					
				} finally {
					// Clearing isRunning here, even after an exception, lets the consumer drain
					// the queue and then leave its loop.
					isRunning = false;
					countDownLatch.countDown();
				}
			}
		});
	}

	/**
	 * 触发消费者
	 */
	protected void startConsumer() {
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					LOG.info("startConsumer");
					consumeFunc();
				} catch (Exception e) {
					failed = true;
					// Emptying the queue frees a producer blocked in put; its next onProcude call
					// then sees failed and throws.
					queue.clear();
					LOG.error("consumer exception: {}", e.toString());	
				} finally {
					countDownLatch.countDown();
				}
			}
		});
	}

	protected void consumeFunc() throws Exception {
		int i = 0;
		// 消费
		List<T> list = null;
		// poll waits up to 10 s. The loop ends only after a poll returns null while the producer
		// is no longer running, so batches still queued are drained first.
		do {
			list = queue.poll(10, TimeUnit.SECONDS);
			if(list != null && list.size() > 0) {
				onConsume(list);
				i += list.size();
				Thread.sleep(10);
			}
		} while(isRunning || list != null);
		LOG.info("consume count:{}", i);
	}
	
	/**
	 * 生产
	 * @param list
	 * @throws Exception 
	 */
	protected void onProcude(List<T> list) throws Exception {
		// Turns a consumer failure into a producer exception, which stops procudeFunc and sets
		// failed again.
		if(failed) {
			throw new IllegalStateException("consumer stopped");
		}
		if(list != null && list.size() > 0) {
			queue.put(list);
			count += list.size();
		}
	}
	
	protected int getPageSize() {
		return PAGE_SIZE;
	}
	
	/**
	 * Checks the catalog view INFORMATION_SCHEMA.TABLES for a row with the given name; any
	 * returned row means true.
	 */
	protected static boolean existTable(javax.persistence.EntityManager entityManager, String tableName) {
		String sql = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES where TABLE_NAME=?1";
		@SuppressWarnings("unchecked")
		List<String> res = entityManager.createNativeQuery(sql).setParameter(1, tableName).getResultList();
		if (CollectionUtils.isEmpty(res) || res.size() == 0) {
			return false;
		}
		return true;
	}
}
