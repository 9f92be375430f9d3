/*
 * One polling tick for a cloud task's result, run repeatedly by a timer that CloudTaskEngine keeps
 * per task id. Each run either stops polling, removing the timer entry and reporting why through
 * the engine, or forwards a query for taskId and requestSessionId through
 * CloudTaskEngine.forwardQueryResult. It reads the engine's start time and query counter, which
 * are shared engine state.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import java.util.TimerTask;

public class QueryResultTask extends TimerTask {
    public final CloudTaskEngine engine;

    public final String taskId;

    public final String requestSessionId;

    public QueryResultTask(CloudTaskEngine engine, String taskId, String requestSessionId) {
        this.engine = engine;
        this.taskId = taskId;
        this.requestSessionId = requestSessionId;
    }

    @Override
    public void run() {
        long time = System.currentTimeMillis() - CloudTaskEngine.getStartTime(engine);
        // Stop polling once the timeout or the query limit is reached.
        if (time > 360000L || CloudTaskEngine.getQueryCount(engine).get() == 5) {
            // Resetting the shared counter means a later polling run on the same engine starts
            // counting from zero.
            CloudTaskEngine.getQueryCount(engine).set(0);
            this.cancel();
            Logger.logInfo("AICloudEngine", "cancel");
            if (null != CloudTaskEngine.getTimers(engine).get(taskId)) {
                CloudTaskEngine.getTimers(engine).remove(taskId);
            }
            // If both limits are hit, this elapsed-time branch wins and reports error 20104 with
            // dotting value "04"; reaching only the query count reports an unknown error with
            // "03".
            if (time > 360000L) {
                CloudTaskEngine.forwardError(engine, 20104,
                        CloudTaskEngine.getServiceName(engine) + "_PROCESS_QUERY_RESULT: query result timeout");
                CloudTaskEngine.forwardDotting(engine, "04");
            } else {
                CloudTaskEngine.notifyUnknownError(engine, CloudTaskEngine.getServiceName(engine) + "_PROCESS_QUERY_RESULT: query result timeout");
                CloudTaskEngine.forwardDotting(engine, "03");
            }
            return;
        }
        CloudTaskEngine.forwardQueryResult(engine, taskId, requestSessionId);
    }
}
