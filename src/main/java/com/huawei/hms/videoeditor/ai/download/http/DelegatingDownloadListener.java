/*
 * Wraps another DownloadListener, passing each event on when one is set, and after a success or
 * failure removes that download's entry from a shared map of running OkHttpDownloader tasks.
 */
package com.huawei.hms.videoeditor.ai.download.http;

import java.io.File;
import java.util.Map;

/**
 * Forwards download events and removes finished downloads from the task map.
 */
public class DelegatingDownloadListener implements DownloadListener {
    private DownloadListener delegate;

    protected Map<String, OkHttpDownloader> downloadTasks;

    public DelegatingDownloadListener(Map<String, OkHttpDownloader> taskMap, DownloadListener delegate) {
        this.delegate = delegate;
        this.downloadTasks = taskMap;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        if (delegate != null) {
            delegate.onProgress(downloaded, total);
        }
    }

    @Override
    public void onSuccess(String modelDir, File modelFile) {
        if (delegate != null) {
            delegate.onSuccess(modelDir, modelFile);
        }
        // Removal happens after the delegate is told; the key is the first callback argument,
        // which OkHttpDownloader fills with its model name.
        downloadTasks.remove(modelDir);
    }

    @Override
    public void onFailure(String modelDir, Exception exception) {
        if (delegate != null) {
            delegate.onFailure(modelDir, exception);
        }
        downloadTasks.remove(modelDir);
    }
}
