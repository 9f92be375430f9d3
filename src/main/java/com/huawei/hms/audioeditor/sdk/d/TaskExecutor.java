/*
 * Process-wide singleton that runs Runnables on a cached thread pool. shutdown stops the pool with
 * shutdownNow, and the next execute builds a fresh pool, so the executor stays usable after a
 * shutdown. Both methods synchronize on the instance so a pool swap and a submit cannot
 * interleave. Threads are named 'ThreadFactory' and log uncaught exceptions.
 */
package com.huawei.hms.audioeditor.sdk.d;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor {
    private ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory());

    private TaskExecutor() {
    }

    /**
     * The holder class is initialized on the first getInstance call, which the JVM does once and
     * thread-safely.
     */
    public static TaskExecutor getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized void execute(Runnable runnable) {
        if (this.executor.isShutdown()) {
            this.executor = Executors.newCachedThreadPool(new NamedThreadFactory());
        }
        this.executor.execute(runnable);
    }

    public synchronized void shutdown() {
        // shutdownNow tries to stop running tasks by interrupting them, and afterwards isShutdown
        // is true, so execute replaces the pool.
        this.executor.shutdownNow();
    }

    /**
     * SingletonHolder
     */
    private static final class SingletonHolder {
        static TaskExecutor instance = new TaskExecutor();
    }

    /**
     * NamedThreadFactory
     */
    private static final class NamedThreadFactory implements ThreadFactory {
        private NamedThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName("ThreadFactory");
            thread.setUncaughtExceptionHandler(new ExceptionHandler());
            return thread;
        }
    }

    /**
     * ExceptionHandler
     */
    private static final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        ExceptionHandler() {
        }

        @Override
        public void uncaughtException(Thread thread, Throwable th) {
            SmartLog.e("TaskExecutor", "UncaughtException Thread.name = " + thread.getName() + ", e = " + th.getMessage());
        }
    }
}
