/*
 * Stand-in for the maker's device util library: a thread factory that names its threads
 * "<name>-<n>". The threads are daemons, so that the workers' endless loops do not keep a
 * stopped application alive.
 */
package com.valdanix.device.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name.trim() + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
