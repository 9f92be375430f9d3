/*
 * Runs Runnables on one static thread pool, reached through a singleton that the holder class
 * creates on the first getInstance call.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor<T> {

    /**
     * The queue is unbounded, so no thread beyond the 20 core threads is ever started and extra
     * tasks wait in the queue; the maximum size and the 10-second keep-alive have no effect here.
     */
    public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            20,
            Integer.MAX_VALUE,
            10, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>());

    public static TaskExecutor getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static TaskExecutor instance = new TaskExecutor();
    }

    public void execute(Runnable command) {
        if (null != threadPool) {
            threadPool.execute(command);
        }
    }

}
