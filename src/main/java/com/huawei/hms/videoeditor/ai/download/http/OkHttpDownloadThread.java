/*
 * Downloads one byte range of a file for OkHttpDownloader's split mode and writes it in place into
 * the shared target file. Each thread computes its range from its 1-based id and the chunk size,
 * sends a ranged GET, and reports every block it writes through addDownloadedBytes, so the
 * downloader can total progress and detect completion. A refused or failed request aborts the
 * whole download at once. A failure to open or write the file is retried, up to three attempts in
 * all, and the thread's counted bytes are rolled back before each retry.
 */
package com.huawei.hms.videoeditor.ai.download.http;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * multi thread for download.
 */
public class OkHttpDownloadThread extends Thread {

    private final long chunkSize;

    private final int threadId;

    private final HttpClient client;

    private final OkHttpDownloader downloader;

    /**
     * Bytes this thread wrote in the current attempt; used to undo its share of the downloader's
     * total when an attempt fails.
     */
    private long downloaded = 0L;

    public OkHttpDownloadThread(HttpClient client, OkHttpDownloader downloader, int threadId, long chunkSize){
        super();
        this.client = client;
        this.downloader = downloader;
        this.threadId = threadId;
        this.chunkSize = chunkSize;
    }

    private long computeStartPosition(){
        // Thread ids start at 1, so thread 1 begins at byte 0; with chunkSize 4, thread 3 begins
        // at byte 8.
        long startPosition = chunkSize * (threadId - 1);
        SmartLog.d("AISDK_MODEL_OkHttpDownloadThread", "thread " + threadId + " start position:" + startPosition);
        return startPosition;
    }

    @Override
    public void run() {
        long startPosition = computeStartPosition();
        // Inclusive end of the range; the last thread may ask past the end of the file, for
        // example bytes 8-11 of a 10-byte file, which HTTP range rules cut to the real end.
        long endPosition = threadId * chunkSize - 1;
        SmartLog.d("AISDK_MODEL_OkHttpDownloadThread", "thread " + threadId + " end position:" + endPosition);
        boolean singleSuccess = false;
        int tryCount = 0;
        String downloadUrl = downloader.getUrl();

        // tryCount is checked before it is raised, so the body runs at most three times.
        while(!singleSuccess && tryCount++ < 3){
            Request request = client.newRequest().url(downloadUrl)
                    .addHeader("RANGE", "bytes=" + startPosition + "-" + endPosition).method("GET").build();
            Response<ResponseBody> response;
            try{
                response = client.newSubmit(request).execute();
                // Only 206 Partial Content means the server honoured the range; any other code, or
                // an exception from execute, aborts the whole download without retrying.
                if(response.getCode() != 206){
                    response.close();
                    downloader.abort(new Exception("OkHttpDownloadThread failed"));
                    return;
                }
            }catch(IOException e){
                downloader.abort(new Exception("OkHttpDownloadThread failed"));
                return;
            }

            downloaded = 0L;
            ResponseBody body = response.getBody();
            RandomAccessFile targetFile = null;
            try {
                // Mode rwd makes each write reach the storage device before returning; the seek
                // puts this thread's bytes at its own offset, so threads write to separate
                // regions.
                targetFile = new RandomAccessFile(downloader.getTargetFile(), "rwd");
                long computeStartPosition = computeStartPosition();
                if(computeStartPosition != 0) {
                    targetFile.seek(computeStartPosition);
                }
            }catch(IOException ex){
                SmartLog.e("AISDK_MODEL_OkHttpDownloadThread", "downloadFileImpl create RandomAccessFile failed");
                try {
                    if (targetFile != null) {
                        targetFile.close();
                    }
                    response.close();
                } catch (IOException closeEx) {
                    SmartLog.e("AISDK_MODEL_OkHttpDownloadThread", "downloadFileImpl close failed");
                }
                // roll back the bytes this attempt counted before retrying
                downloader.addDownloadedBytes(downloaded * -1L);
                SmartLog.w("AISDK_MODEL_OkHttpDownloadThread", "ThreadId: " + threadId + " download failed, retry " + tryCount + " times");
                continue;
            }

            InputStream bodyStream = body.getInputStream();
            int readBytes;
            byte[] buf = new byte[2048];
            try{
                // The abort check lets this thread stop early once another thread or the
                // downloader has failed.
                while(!downloader.isAborted() && (readBytes = bodyStream.read(buf)) != -1){
                    targetFile.write(buf, 0, readBytes);
                    downloaded += readBytes;
                    downloader.addDownloadedBytes(readBytes);
                }
                singleSuccess = true;
            }catch(IOException e){
                SmartLog.w("AISDK_MODEL_OkHttpDownloadThread", "ThreadID: " + threadId + " download filed, already download: " + downloaded);
            }finally{
                try {
                    targetFile.close();
                    bodyStream.close();
                    response.close();
                }catch(IOException ex){
                    SmartLog.e("AISDK_MODEL_OkHttpDownloadThread", "downloadFileImpl close failed");
                }
            }
            if (singleSuccess) {
                SmartLog.d("AISDK_MODEL_OkHttpDownloadThread", "Thread " + threadId +" download complete " + downloaded + " in " + chunkSize);
            } else {
                // roll back the bytes this attempt counted before retrying
                downloader.addDownloadedBytes(downloaded * -1L);
                SmartLog.w("AISDK_MODEL_OkHttpDownloadThread", "ThreadId: " + threadId + " download failed, retry " + tryCount + " times");
            }
        }

        if(!singleSuccess){
            downloader.abort(new Exception("OkHttpDownloadThread failed"));
        }
    }

}
