/*
 * Buffers submitted items in a bounded queue and hands each one to a fixed pool of worker threads
 * that call the subclass's handle. asyncHandle blocks when the queue is full, while one dispatcher
 * thread takes items in arrival order and submits them to the pool. The pool has no task queue of
 * its own, so an item taken while every worker is busy is logged and dropped. init must run before
 * asyncHandle or getStatus, because it calls config to fill in the pool name, pool size and queue
 * size and only then creates the queue and both executors.
 */
package com.valdanix.vehicle.data.service.handler;

import com.google.common.collect.Maps;
import com.valdanix.device.util.thread.NamedThreadFactory;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDropedAsyncHandler<T> implements AsyncHandler<T> {

	/**
	 * Uses the runtime class, so messages carry the concrete handler's name.
	 */
	private Logger log = LoggerFactory.getLogger(this.getClass());

	private ExecutorService executor;

	/**
	 * Filled in by the subclass's config during init; its sizes are read only there, so changing
	 * it afterwards has no effect.
	 */
	private HandlerConfig config = new HandlerConfig();

	private LinkedBlockingQueue<T> queue;

	/**
	 * 获取当前工作状态
	 */
	public Map<String, Object> getStatus() {
		// Reads queue and executor directly, so init must have run first.
		Map<String, Object> map = Maps.newHashMap();
		map.put("queue.size", queue.size());
		map.put("queue.remainingCapacity", queue.remainingCapacity());
		map.put("executor.isShutdown", executor.isShutdown());
		map.put("executor.isTerminated", executor.isTerminated());
		return map;
	}

	/**
	 * 初始化线程池和队列消费线程
	 */
	@PostConstruct
	protected void init() {
		// 导入配置
		config(config);
		// 生成阻塞队列
		queue = new LinkedBlockingQueue<T>(config.getQueueSize());
		final HandlerConfig conf = this.config;
		// Core and maximum size are equal and the work queue is a SynchronousQueue, so a task
		// starts only if a thread is free or fewer than poolSize threads exist. With poolSize 8, a
		// ninth item arriving while eight are running goes to the rejection handler.
		executor = new ThreadPoolExecutor(config.getPoolSize(), config.getPoolSize(), 120, TimeUnit.SECONDS,
				new SynchronousQueue<Runnable>(), new NamedThreadFactory("async handler"), new RejectedExecutionHandler() {

			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				// The rejected item is not re-queued; only the pool name is logged.
				log.info("pool name:{} has been full, the new task must be drop!", conf.getPoolName());
			}
		});
		// 队列消费线程
		int nThreads = 1;//定义单线程
		ExecutorService singleExecutor = new ThreadPoolExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1024), new NamedThreadFactory("async-handler"),
				new ThreadPoolExecutor.AbortPolicy());
		
		singleExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// Never exits; take waits while the queue is empty, and each failure is logged
				// before the next item is taken.
				while (true) {
					try {
						final T t = queue.take();
						executor.execute(new Runnable() { // 使用多个线程异步执行

									@Override
									public void run() {
										try {
											// Exceptions from handle are caught here so the worker
											// thread keeps serving later items.
											AbstractDropedAsyncHandler.this.handle(t); // 子类实现
										} catch (Exception e) {
											log.error("async handle error", e);
										}
									}
								});
					} catch (InterruptedException e) {
						log.error("get from queue error", e);
					} catch (Exception e) {
						log.error("handle task error", e);
					}
				}
			}
		});
	}

	/**
	 * 关闭注销
	 */
	@PreDestroy
	protected void shutdown() {
		if (executor != null) {
			// Only the worker pool is shut down; after this the dispatcher's execute calls reach
			// the rejection handler, so items still queued are logged and dropped.
			executor.shutdown();
		}
	}

	/**
	 * 配置，需要子类实现
	 *
	 * @param config
	 *            配置实体
	 */
	protected abstract void config(HandlerConfig config);

	/**
	 * 异步处理数据，需要子类实现
	 *
	 * @param obj
	 *            待处理数据
	 */
	protected abstract void handle(T obj);

	@Override
	public void asyncHandle(T t) {
		try {
			// put waits while the queue already holds queueSize items, which slows the caller down
			// instead of losing the item; if the wait is interrupted the item is not queued.
			queue.put(t);
		} catch (InterruptedException e) {
			log.error("put to the queue failure,", e);
		}
	}
}
