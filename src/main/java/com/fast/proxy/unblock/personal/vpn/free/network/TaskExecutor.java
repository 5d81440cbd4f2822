/*
 * Lazily created, process-wide holder for one shared thread pool.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    /**
     * volatile lets the double-checked locking in getInstance safely publish the instance.
     */
    private static volatile TaskExecutor instance;

    /**
     * The queue is unbounded, so it never fills and the pool stays at its 5 core threads; the
     * 10-thread maximum and 10-second keep-alive never come into play.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 10,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());


    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private TaskExecutor() {
    }
}
