/*
 * Buffers items from asyncHandle in a bounded queue and hands them to subclass handle calls on a
 * fixed worker pool. On init, the subclass fills HandlerConfig in config. A queue and a pool with
 * no task queue are then built from it, and one dispatcher thread starts moving items from queue
 * to pool. asyncHandle blocks while the queue is full. The dispatcher never waits for a worker: an
 * item taken when all workers are busy is logged and discarded.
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

	private Logger log = LoggerFactory.getLogger(getClass());
	private ExecutorService executor;


	private HandlerConfig config = new HandlerConfig();
	private LinkedBlockingQueue<T> queue;
	
	/**
	 * Reads queue and executor, which exist only after init has run.
	 */
	public Map<String,Object> getStatus(){
		Map<String,Object> map = Maps.newHashMap();
		map.put("queue.size", queue.size());
		map.put("queue.remainingCapacity", queue.remainingCapacity());
		map.put("executor.isShutdown", executor.isShutdown());
		map.put("executor.isTerminated", executor.isTerminated());
		return map;
	}
	
	@PostConstruct
	protected void init(){
		// Must run before the queue and pool are built, since their sizes come from the config.
		config(config);
		final HandlerConfig conf = config;

		queue = new LinkedBlockingQueue<>(config.getQueueSize());

		// tasks that find no free worker are dropped
		executor = new ThreadPoolExecutor(config.getPoolSize(), config.getPoolSize(), 120L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), 
				new NamedThreadFactory("async handler"), new RejectedExecutionHandler() {	
					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {	
						log.info("pool name:{} has been full, the new task must be drop!", conf.getPoolName());
					}
				});
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// A failed take or handoff is logged and the loop continues with the next item.
				while (true) {
					try {
						final T t = queue.take();
						executor.execute(new Runnable() {
							@Override
							public void run() {
								// An exception from handle is logged here, so it does not end the
								// worker thread.
								try {
									handle(t);
								} catch (Exception e) {
									log.error("async handle error", e);
								}
								
							}
						});
						
					} catch (InterruptedException e) {
						log.error("get from queue error", e);
					}catch (Exception e) {
						log.error("handle task error", e);
					}
				}				
			}
		}).start();
		
	}
	
	@PreDestroy
	protected void shutdown(){
		// Once the pool is shut down, execute hands each new task to the rejection handler, so
		// items the dispatcher takes afterwards are logged and discarded.
		if(executor != null){
			executor.shutdown();
		}
	}

	protected abstract void config(HandlerConfig config);
	
	protected abstract void handle(T t);
	
	/* (non-Javadoc)
	 * @see com.valdanix.vehicle.data.service.handler.AsyncHandler#asyncHandle(java.lang.Object)
	 */
	@Override
	public void asyncHandle(T t) {
		try {
			// Blocks while the queue is at capacity. If interrupted while waiting, the item is not
			// queued.
			queue.put(t);
		} catch (InterruptedException e) {
			log.error("put to the queue failure,", e);
		}
	}

}
