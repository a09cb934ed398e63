/*
 * Lazily builds one process-wide pool through double-checked locking on a volatile field, sized to
 * twice the processor count plus one (4 cores give 9 threads) for both core and maximum size. The
 * ThreadPool wrapper creates its ThreadPoolExecutor on the first execute call, which is
 * synchronized so that only one executor is made. Because the deque is unbounded, extra tasks wait
 * rather than being rejected.
 */
package com.prinevo.customer.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static volatile ThreadPool instance;

    public static ThreadPool getThreadPool() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    int cpuNum = Runtime.getRuntime().availableProcessors();
                    int threadNum = cpuNum * 2 + 1;
                    System.out.println("cpu num:" + cpuNum);
                    instance = new ThreadPool(threadNum, threadNum, 0L);
                }
            }
        }
        return instance;
    }

    public static class ThreadPool {
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;
        private ThreadPoolExecutor executor;

        private ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable r) {
            if (r == null) {
                return;
            }
            if (executor == null) {
                // Core and maximum sizes are equal, so the pool never grows past its core threads,
                // and the keep-alive of 0 does not apply to core threads.
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingDeque<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(r);
        }

        public void remove(Runnable r) {
            if (executor != null) {
                // Only a task still waiting in the queue can be removed; one already running or
                // finished is unaffected.
                executor.getQueue().remove(r);
            }
        }

    }
}
