/*
 * Runs a one-time bulk transfer with a producer thread and a consumer thread joined by a bounded
 * queue of record batches. A subclass supplies the producing work in procudeFunc, which hands
 * batches to onProcude, and the handling of each batch in onConsume. start waits on a latch of two
 * until both threads end. On success, completion is recorded under the subclass key in the central
 * cache, and a true value there makes later start calls return at once. A failed run leaves the
 * key unset.
 */
package com.valdanix.vehicle.data.service.transfer;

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

public abstract class AbsTransferService<T> {
	protected static final int PAGE_SIZE = 10000;
	protected final Logger LOG = LoggerFactory.getLogger(getClass());
	@Autowired
	protected ICentralCacheService ccs;
	protected CountDownLatch countDownLatch;
	/**
	 * Set by the producer thread while it runs. The consumer keeps polling for as long as this
	 * flag is true.
	 */
	protected boolean isRunning;
	protected int count;
	/**
	 * Shared across both worker threads and the caller. Either side sets it on error, and start
	 * reads it after the latch opens.
	 */
	private volatile boolean failed;
	protected BlockingQueue<List<T>> queue = Queues.newArrayBlockingQueue(100000);
	
	protected abstract String getCcsKey();
	
	protected abstract void procudeFunc() throws Exception;
	
	protected abstract void onConsume(List<T> list) throws Exception;

	/**
	 * The method is synchronized and blocks until both threads finish. A concurrent caller
	 * therefore waits for the running transfer and then finds the finished flag in the cache.
	 */
	public synchronized void start() {
		if (isRunning) {
			return;
		}

		String ccsKey = getCcsKey();
		Boolean isFinished = ccs.getObject(ccsKey, Boolean.class);
		if (isFinished != null && isFinished) {
			return;
		}

		try {
			LOG.info("transfer start...");
			long time = System.currentTimeMillis();
			countDownLatch = new CountDownLatch(2);
			failed = false;
			startProcuder();
			startConsumer();
			countDownLatch.await();
			if (failed) {
				LOG.error("transfer faild...");
				return;
			}
			ccs.putObject(ccsKey, true);
			// Converted to seconds for the log line. For example, 125 seconds is logged as 2
			// minutes and 5 seconds.
			time = (System.currentTimeMillis() - time) / 1000;
			LOG.info("transfer finished...");
			LOG.info(String.format("耗时: %s 分 %s 秒", time / 60, time % 60));
		} catch (Exception e) {
			LOG.error("transfer faild...");
			e.printStackTrace();
		}
	}

	/**
	 * 启动生产者线程
	 */
	protected void startProcuder() {
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					LOG.info("startProcuder");
					queue.clear();
					isRunning = true;
					count = 0;
					procudeFunc();
				} catch (Exception e) {
					failed = true;
					LOG.error("procuder error");
					e.printStackTrace();
				} finally {
					isRunning = false;
					countDownLatch.countDown();
				}
			}
		});
	}

	/**
	 * 启动消费者线程
	 */
	protected void startConsumer() {
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			public void run() {
				try {
					LOG.info("startConsumer");
					consumeFunc();
				} catch (Exception e) {
					failed = true;
					queue.clear();
					LOG.error("consumer error");
					e.printStackTrace();
				} finally {
					countDownLatch.countDown();
				}
			}
		});
	}

	/**
	 * 消费者函数
	 * @throws Exception
	 */
	protected void consumeFunc() throws Exception {
		int i = 0;
		List<T> list;
		// The loop runs while the producer is running or the last poll returned a batch. It ends
		// only after a 10-second poll comes back empty once the producer has stopped.
		do {
			list = queue.poll(10, TimeUnit.SECONDS);
			if (list != null && list.size() > 0) {
				onConsume(list);
				i += list.size();
				Thread.sleep(10);
			}
		} while (isRunning || list != null);
		LOG.info("consume count:{}", i);
	}

	/**
	 * Throws once failed is set, which stops the producer after a consumer error. Null or empty
	 * batches are skipped. put blocks while the queue holds 100000 batches.
	 */
	protected void onProcude(List<T> list) throws Exception {
		if (failed) {
			throw new IllegalStateException("consumer stopped");
		}
		if (list != null && list.size() > 0) {
			queue.put(list);
			count += list.size();
		}
	}

	protected int getPageSize() {
		return PAGE_SIZE;
	}

	/**
	 * Returns true when INFORMATION_SCHEMA.TABLES has at least one row with that table name.
	 */
	protected static boolean existTable(EntityManager entityManager, String tableName) {
		String sql = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES where TABLE_NAME=?1";
		List res = entityManager.createNativeQuery(sql).setParameter(1, tableName).getResultList();
		if (CollectionUtils.isEmpty(res) || res.size() == 0) {
			return false;
		}
		return true;
	}
}
