/*
 * Base for fire-and-forget handlers. asyncHandle queues each argument on a private single-thread
 * executor, so a subclass's handle runs one call at a time, in submission order, off the caller's
 * thread. Exceptions from handle are logged and dropped.
 */
package com.valdanix.vehicle.data.service.handler;

import com.valdanix.vehicle.data.service.AsyncHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异步处理者: 在自己的线程中按顺序处理, 出错只记录日志
 */
public abstract class AbstractAsyncHandler<T> implements AsyncHandler<T> {

    private final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * getClass() yields the runtime subclass, so each worker thread carries that subclass's simple
     * name.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, getClass().getSimpleName()));

    protected abstract void handle(T param) throws Exception;

    @Override
    public void asyncHandle(T param) {
        executor.execute(() -> {
            try {
                handle(param);
            } catch (Exception e) {
                log.error("async handle error", e);
            }
        });
    }

    @PreDestroy
    protected void shutdown() {
        // Tasks already queued still run, but any asyncHandle call made after this throws
        // RejectedExecutionException.
        executor.shutdown();
    }
}
