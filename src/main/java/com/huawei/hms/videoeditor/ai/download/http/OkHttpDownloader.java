/*
 * Downloads one model file from a URL into a target file and reports progress, success and failure
 * to a DownloadListener under the model name. download chooses either one streamed GET with up to
 * three attempts, or a split mode that learns the size from a plain GET, sizes the file and starts
 * up to three OkHttpDownloadThread instances for ranged parts. Those threads report bytes through
 * the synchronized addDownloadedBytes, which sends success once the total is reached. They may
 * also call abort, which passes on only the first failure.
 */
package com.huawei.hms.videoeditor.ai.download.http;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class OkHttpDownloader {

    /**
     * Per instance, so downloads do not share the value.
     */
    private int lastPercent;

    private String modelName;

    private String url;

    private File targetFile;

    private boolean downloading = false;

    private boolean aborted = false;

    private DownloadListener listener;

    /**
     * In split mode this changes only through the synchronized addDownloadedBytes, which threads
     * also call with negative values to undo a failed attempt.
     */
    private long downloadedBytes = 0L;

    /**
     * Expected file size from the response's content length; split mode only sets it while it is
     * still 0.
     */
    private long totalBytes = 0L;

    /**
     * Per instance, like lastPercent.
     */
    private boolean progressStalled;

    public OkHttpDownloader(String modelName, String url, File targetFile, DownloadListener listener){
        this.modelName = modelName;
        this.url = url;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reports progress when the percentage changes after having been seen at least twice.
     */
    private void reportProgress(long downloaded, long total){
        // Integer percentage; for example, 512 of 2048 bytes gives 25. A zero total counts as 0.
        int percent = total == 0 ? 0 : (int) (downloaded * 100 / total);
        // A repeated percentage only marks progress as stalled; the listener hears about the next
        // new percentage after a repeat, so for percents 0, 0, 1, 2 it gets one call, at 1, and 2
        // goes unreported.
        if(percent == lastPercent){
            progressStalled = true;
        }else{
            if(progressStalled){
                SmartLog.i("AISDK_MODEL_OkHttpDownloader", "model(" + modelName + ") already download: " + percent + "%");
                progressStalled = false;
                if (listener != null){
                    listener.onProgress(downloaded, total);
                }
            }
        }
        lastPercent = percent;
    }

    private void notifyFailure(Exception exception){
        downloading = false;
        if(listener != null){
            listener.onFailure(modelName, exception);
        }
    }

    private void closeResponse(Response<ResponseBody> response) {
        try {
            response.close();
        } catch (Exception e) {
            SmartLog.e("AISDK_MODEL_OkHttpDownloader", "close response failed");
        }
    }

    public synchronized void addDownloadedBytes(long bytes) {
        downloadedBytes += bytes;
        reportProgress(downloadedBytes, totalBytes);
        // Success is sent by the call that brings the count to totalBytes; with 10 total bytes,
        // additions of 4, 4 and 2 fire it on the third call.
        if(downloadedBytes >= totalBytes){
            if(listener != null){
                listener.onSuccess(modelName, targetFile);
            }
            downloading = false;
        }
    }

    private void singleThreadDownloadImpl(HttpClient client) {
        downloading = true;
        int tryCount = 0;
        boolean downloadComplete = false;

        // Up to three attempts; a non-200 reply or a failed request ends the method at once with a
        // failure, while a missing body, a file that cannot be opened or a read error leads to
        // another attempt.
        while (!downloadComplete && (tryCount++ < 3)) {
            Response<ResponseBody> response;
            Request request = client.newRequest().url(url).build();

            try {
                response = client.newSubmit(request).execute();
                if (response.getCode() != 200) {
                    closeResponse(response);
                    notifyFailure(new Exception("singleThreadDownload failed"));
                    return;
                }
            } catch (IOException e) {
                notifyFailure(new Exception("singleThreadDownload failed"));
                return;
            }

            downloadedBytes = 0L;
            ResponseBody body = response.getBody();
            if(body == null){
                SmartLog.e("AISDK_MODEL_OkHttpDownloader", "singleThreadDownloadImpl responseBody is null");
                closeResponse(response);
                // Reporting 0 resets lastPercent, so progress for the next attempt is measured
                // from 0 again.
                reportProgress(0, totalBytes);
                SmartLog.w("AISDK_MODEL_OkHttpDownloader", "download failed, retry " + tryCount + " times");
                continue;
            }

            totalBytes = body.getContentLength();

            RandomAccessFile localFile = null;
            try {
                localFile = new RandomAccessFile(targetFile, "rwd");
                localFile.setLength(totalBytes);
                localFile.seek(downloadedBytes);
            }catch(IOException ex2){
                SmartLog.e("AISDK_MODEL_OkHttpDownloader", "singleThreadDownloadImpl create RandomAccessFile failed");
                try {
                    if (localFile != null) {
                        localFile.close();
                    }
                    response.close();
                } catch (IOException e) {
                    SmartLog.e("AISDK_MODEL_OkHttpDownloader", "singleThreadDownloadImpl close failed");
                }
                reportProgress(0, totalBytes);
                SmartLog.w("AISDK_MODEL_OkHttpDownloader", "download failed, retry " + tryCount + " times");
                continue;
            }

            InputStream bodyStream = body.getInputStream();

            int readBytes;
            byte[] buf = new byte[2048];
            try {
                while ((readBytes = bodyStream.read(buf)) != -1) {
                    localFile.write(buf, 0, readBytes);
                    downloadedBytes += readBytes;
                    reportProgress(downloadedBytes, totalBytes);
                }
                downloadComplete = true;
            } catch (IOException ex3) {
                SmartLog.e("AISDK_MODEL_OkHttpDownloader", "singleThreadDownloadImpl InputStream read failed: " + ex3.getMessage());
            } finally {
                try {
                    localFile.close();
                    bodyStream.close();
                    response.close();
                } catch (IOException e) {
                    SmartLog.e("AISDK_MODEL_OkHttpDownloader", "singleThreadDownloadImpl close failed");
                }
            }

            if(!downloadComplete){
                reportProgress(0, totalBytes);
                SmartLog.w("AISDK_MODEL_OkHttpDownloader", "download failed, retry " + tryCount + " times");
                continue;
            }

            // Success is sent only when the count reached the content length; in either case the
            // loop ends because downloadComplete is set.
            if(downloadedBytes >= totalBytes){
                if(listener != null){
                    listener.onSuccess(modelName, targetFile);
                }
            }
        }

        if(!downloadComplete){
            notifyFailure(new Exception("singleThreadDownloadImpl failed"));
        }
        downloading = false;
    }

    private void multiThreadDownloadImpl(HttpClient client){
        downloading = true;
        Response<ResponseBody> response;
        Request request = client.newRequest().url(url).build();
        try{
            response = client.newSubmit(request).execute();
            if(response.getCode() != 200){
                SmartLog.e("AISDK_MODEL_OkHttpDownloader", "multiThreadDownload response: " + response.toString());
                closeResponse(response);
                notifyFailure(new Exception("multiThreadDownload failed"));
                return;
            }
        }catch(IOException e){
            SmartLog.e("AISDK_MODEL_OkHttpDownloader", "multiThreadDownload failed: " + e.getMessage());
            notifyFailure(new Exception("multiThreadDownload failed"));
            return;
        }

        ResponseBody body = response.getBody();
        // This full-file GET is used only for its content length; a length of 0 or less fails
        // because ranges cannot be split from an unknown size. The body is never read, and the
        // response is closed in finally.
        if(body.getContentLength() <= 0){
            closeResponse(response);
            notifyFailure(new Exception("Unknown file size"));
            return;
        }

        RandomAccessFile targetFile = null;
        try {
            targetFile = new RandomAccessFile(this.targetFile, "rwd");
            // A non-zero totalBytes from an earlier run on this instance is kept, and the file is
            // then not resized.
            if(totalBytes == 0){
                totalBytes = body.getContentLength();
                targetFile.setLength(totalBytes);
            }
            targetFile.close();

            // split the file into three chunks, rounding the chunk size up
            long chunkSize = totalBytes / 3;
            // For 10 bytes, 10 / 3 is 3, the remainder raises it to 4, and the threads cover bytes
            // 0-3, 4-7 and 8-9.
            if(totalBytes % 3 != 0){
                chunkSize += 1;
            }

            for(int i = 0; i < 3; i++){
                // Small files start fewer threads: for 2 bytes the chunk size is 1, so i = 2
                // starts at byte 2, past the end, and only two threads run.
                if( (i * chunkSize) >= totalBytes){
                    break;
                }
                // Threads run on their own; this method returns right after starting them, and
                // completion or failure is reported later from the threads.
                new OkHttpDownloadThread(client, this, i + 1, chunkSize).start();
            }
        }catch(IOException e){
            notifyFailure(e);
        }finally{
            if(targetFile != null){
                try{
                    targetFile.close();
                }catch(IOException ex){
                    SmartLog.i("AISDK_MODEL_OkHttpDownloader", "IOException:" + ex.getMessage());
                }
            }
            closeResponse(response);
        }
    }

    public void download(HttpClient client, int type){
        // Type 1 is the single streamed download and type 2 the split one; any other value is only
        // logged, and the listener is not called.
        if(type == 1){
            singleThreadDownloadImpl(client);
        }else if(type == 2){
            multiThreadDownloadImpl(client);
        }else{
            SmartLog.w("AISDK_MODEL_OkHttpDownloader", "Unknown download type");
        }
    }

    public synchronized void abort(Exception exception){
        // Only the first abort reaches the listener; later calls from other threads are ignored,
        // and the flag is never cleared.
        if(!aborted){
            aborted = true;
            notifyFailure(exception);
        }
    }

    public File getTargetFile() {
        return targetFile;
    }

    public synchronized boolean isAborted() {
        return aborted;
    }

    public boolean isDownloading(){
        return downloading;
    }

}
