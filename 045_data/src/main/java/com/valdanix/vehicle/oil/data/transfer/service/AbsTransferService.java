/*
 * Moves records in batches from a producer thread to a consumer thread through a bounded queue,
 * and writes a finished flag to the central cache once both sides end without error. start blocks
 * on a two-count latch until both threads return. The producer runs the subclass procudeFunc,
 * which passes pages to onProcude. The consumer runs consumeFunc, which hands each batch to the
 * subclass onConsume. Either thread sets the shared failed flag on an exception, which stops the
 * producer at its next hand-off and keeps the finished flag from being written.
 */
package com.valdanix.vehicle.oil.data.transfer.service;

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
	protected final Logger LOG = LoggerFactory.getLogger(this.getClass());
	@Autowired
	protected ICentralCacheService ccs;// 统一缓存服务;
	protected CountDownLatch countDownLatch;
	/**
	 * True only while the producer thread is inside procudeFunc; the consumer keeps polling while
	 * it is set, and start returns at once if it is set.
	 */
	protected boolean isRunning;
	protected int count;
	private volatile boolean failed;
	/**
	 * Capacity counts batches, not records; put blocks the producer when 100000 batches are
	 * waiting.
	 */
	protected BlockingQueue<List<T>> queue = Queues.newArrayBlockingQueue(100000);

	abstract protected String getFinishedCcsKey();

	abstract protected void procudeFunc() throws Exception;

	abstract protected void onConsume(List<T> list) throws Exception;

	public synchronized void start() {
		if (isRunning) {
			return;
		}
		String finishedCcsKey = getFinishedCcsKey();
		Boolean isFinished = ccs.getObject(finishedCcsKey, Boolean.class);
		// Once a run has stored true under this key, every later call returns here without work.
		if (isFinished != null && isFinished) { // 已经完成直接返回
			return;
		}
		try {
			LOG.info("service start...");
			long beginTime = System.currentTimeMillis();
			failed = false;
			countDownLatch = new CountDownLatch(2);
			startProcuder();
			startConsumer();
			// Thread failures are reported only through failed and the log, so start returns
			// normally even when the transfer did not complete.
			countDownLatch.await();
			if (!failed) {
				ccs.putObject(finishedCcsKey, true);
			}
			long time = (System.currentTimeMillis() - beginTime) / 1000L;
			LOG.info("service finished, 耗时: [{}]分 [{}]秒", time / 60L, time % 60L);
		} catch (Exception e) {
			LOG.error("service exception: {}", e.toString());
		}
	}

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
					LOG.error("producer exception: {}", e.toString());
				} finally {
					isRunning = false;
					countDownLatch.countDown();
				}
			}
		});
	}

	protected void startConsumer() {
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					LOG.info("startConsumer");
					consumeFunc();
				} catch (Exception e) {
					failed = true;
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
		List<T> list = null;
		do {
			// Each poll waits up to 10 seconds; the loop ends only after the producer has stopped
			// and a poll comes back null, so batches queued just before the producer finished are
			// still drained.
			list = queue.poll(10, TimeUnit.SECONDS);
			if (list != null && list.size() > 0) {
				onConsume(list);
				i += list.size();
				Thread.sleep(10L);
			}
		} while (this.isRunning || list != null);
		LOG.info("consume count:{}", i);
	}

	protected void onProcude(List<T> list) throws Exception {
		// A consumer failure makes the next hand-off throw, ending procudeFunc; count adds
		// records, not batches.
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

	protected static boolean existTable(EntityManager entityManager, String tableName) {
		String sql = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES where TABLE_NAME=?1";
		List res = entityManager.createNativeQuery(sql).setParameter(1, tableName).getResultList();
		// Any matching row counts, since the query does not filter by schema.
		if (CollectionUtils.isEmpty(res) || res.size() == 0) {
			return false;
		}
		return true;
	}
}
