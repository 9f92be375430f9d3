/*
 * Runs one cloud AI job at a time through a fixed chain of steps. start checks that the engine is
 * idle and hands runTask to a background executor. runTask either returns a cached result or asks
 * the server for upload details; uploadFile then sends the file, and startDetect or imageColorize
 * starts the job. startDetect also schedules a repeating QueryResultTask, queryResult handles each
 * result poll, and downloadFile saves the output and writes the cache record that runTask reads on
 * later runs. The volatile state field marks the current step and is shared with stop, which
 * cancels live OkHttp calls and polling. Every failure goes through notifyError, which returns the
 * engine to idle before calling the listener, and configure must run before start.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIApplicationSetting;
import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudResultResponse;
import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;
import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudStartResponse;
import com.huawei.hms.videoeditor.ai.engine.cloud.AIStartRequest;
import com.huawei.hms.videoeditor.ai.engine.cloud.AIUploadRequest;
import com.huawei.hms.videoeditor.ai.engine.cloud.ServiceInfoResponse;
import com.huawei.hms.videoeditor.ai.engine.dotting.AIDottingUtil;
import com.huawei.hms.videoeditor.ai.grs.GrsUtils;
import com.huawei.hms.videoeditor.ai.util.CloseUtils;
import com.huawei.hms.videoeditor.ai.util.CountryResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a cloud AI task: upload, start, result query and download.
 */
@SuppressLint("MissingPermission")
public class CloudTaskEngine {
    /**
     * The status values are only compared with each other. STATUS_IDLE is what start requires and
     * what setIdle restores, and stop treats START, QUERY and DOWNLOAD as the steps that already
     * have a task on the server.
     */
    private static final int STATUS_IDLE = 7;
    private static final int STATUS_UPLOAD = 1;
    private static final int STATUS_UPLOADING = 2;
    private static final int STATUS_START = 3;
    private static final int STATUS_QUERY = 4;
    private static final int STATUS_DOWNLOAD = 5;
    private static final String TAG = "AICloudEngine";
    /**
     * Upload, query and download each build their own client and add it here so stop can cancel
     * their calls. The copy-on-write list lets stop iterate while worker and timer threads add or
     * remove entries.
     */
    public final List<OkHttpClient> clients = new CopyOnWriteArrayList<>();
    /**
     * Assigned by start and called from executor and timer threads; almost every callback site
     * checks it for null first.
     */
    public CloudEngineListener listener;
    /**
     * Built in configure with 20-second timeouts and used for the upload-info, start and image
     * colorize posts; stop cancels its in-flight calls.
     */
    public OkHttpClient client;
    /**
     * Root of the result cache; each source file gets a subfolder named after its SHA-256.
     */
    public String cacheDir = "";
    public AICloudSetting setting;
    /**
     * Counts query responses with a failing HTTP status. A successful response and stop set it
     * back to 0, and in this class its value is only logged.
     */
    public AtomicInteger queryCount;
    /**
     * Set when downloadFile begins and cleared in its finally block. queryResult does not start a
     * download while it is true, so two overlapping polls cannot both download.
     */
    public volatile boolean downloading;
    /**
     * Polling tasks keyed by server task id. Every path that ends polling cancels the task and
     * removes its entry, so an entry exists only while polling runs.
     */
    public Map<String, TimerTask> timers = Collections.synchronizedMap(new HashMap<String, TimerTask>());
    /**
     * Written from the caller, executor and timer threads, hence volatile. Only the idle check and
     * switch to UPLOAD in start run under synchronized(this), which is enough to keep two start
     * calls from both passing.
     */
    public volatile int state = STATUS_IDLE;
    public String filePath = "";
    /**
     * Server task id taken from the start or colorize response; stop uses it to find the polling
     * timer, and cancelTask sends it in the cancel request.
     */
    public String taskId;
    /**
     * Replaced on each start, then filled in across the steps with version, download URL, source
     * path and local path, and saved as JSON only after a complete download.
     */
    public CachedResultInfo cacheInfo;
    public String serviceName = "";
    /**
     * Set when the start request is sent so its cost can be logged and reported; stop resets it to
     * 0.
     */
    public long startTime;
    /**
     * Set by stop. The catch blocks read it to tell a user cancel apart from a network error, and
     * the download loop checks it between chunks.
     */
    public volatile boolean cancelRequested;

    /**
     * Path of the re-encoded copy made for face-reenact or large ai-smile inputs; downloadFile
     * deletes it for face-reenact.
     */
    public String compressedFilePath;

    /**
     * Start time used to compute the dotting duration.
     */
    public long dottingStartTime;

    /**
     * The cache root sits under the app's files path, so cached results live as long as the app's
     * private storage.
     */
    public CloudTaskEngine(Context context) {
        cacheDir = CommonUtils.getFilesPath(context) + File.separator + "videoeditor-ai/";
    }


    /**
     * Maps upload progress into the first tenth of the listener's scale with integer arithmetic: 0
     * gives 1, 50 gives 5 and 100 gives 10. uploadFile hands this method to ProgressRequestBody as
     * its callback.
     */
    private void reportProgress(int progress, boolean done) {
        int progressTmp = progress * 9 / 100 + 1;
        if (listener != null) {
            listener.onProgress(progressTmp);
        }
    }

    /**
     * Must run before start: it supplies the file path, service name and template type, the main
     * client, and the query counter that stop also uses.
     */
    public void configure(AICloudSetting setting) {
        this.filePath = setting.getFilePath();
        this.serviceName = setting.getServiceName();
        this.setting = setting;
        this.client = createHttpClient(20L);
        queryCount = new AtomicInteger(0);
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public void start(CloudEngineListener listener) {
        // Set before the null check so that even the earliest failure event carries a duration.
        dottingStartTime = System.currentTimeMillis();
        if (listener == null) {
            Logger.debug(TAG, "start task failed , aiCloudListener is null");
            reportDotting("05");
            return;
        }
        // The check and the switch to UPLOAD happen as one step; a second caller arriving while a
        // task runs gets error 20124 and the running task keeps its state.
        synchronized (this) {
            if (state != STATUS_IDLE) {
                listener.onAICloudError(20124, "engine busy, please wait");
                reportDotting("27");
                return;
            }
            state = STATUS_UPLOAD;
        }
        // The listener is replaced only after the busy check, so a rejected caller cannot take
        // over the running task's callbacks.
        this.listener = listener;
        // Clears any flag left by an earlier stop so it is not mistaken for a cancel of this run.
        cancelRequested = false;
        if (!CommonUtils.isNetworkConnected()) {
            Logger.debug(TAG, "start failed , no network");
            notifyError(20106, "no network");
            reportDotting("06");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            notifyError(20123, "file is empty, detect fail");
            reportDotting("05");
            return;
        }
        // A new record per run, so version and URLs from an earlier task never leak into this
        // task's cache file.
        cacheInfo = new CachedResultInfo();
        // Everything after this runs off the caller's thread; start returns at once and all
        // results arrive through the listener.
        TaskExecutor.getInstance().execute(this::runTask);
    }

    /**
     * Either finishes from the cache or runs the upload-info step and continues into uploadFile on
     * the same thread.
     */
    private void runTask() {
        CachedResultInfo cachedResultInfo = null;
        // The cache folder is named after the SHA-256 of the source file, so the same content
        // under another path hits the same cache. The JSON name matches the one written at the end
        // of downloadFile; it holds the template type, so another template of the file runs again.
        String cacheRootPath = cacheDir + CommonUtils.getFileSha256(new File(filePath), false);
        File cachePathDir = new File(cacheRootPath);
        if (cachePathDir.exists()) {
            String cacheKey = CommonUtils.getFileSha256(new File(filePath), false) + "_" + setting.getTemplateType();
            String cachePathFile = serviceName + "_" + cacheKey + ".json";
            String mataKey =
                CommonUtils.readFileToString(LogBuilder.create(cacheRootPath).append(File.separator).append(cachePathFile).toString());
            if (!TextUtils.isEmpty(mataKey)) {
                cachedResultInfo = new Gson().fromJson(mataKey, CachedResultInfo.class);
            }
        }
        // A cache hit needs both a stored version and a local path, and the stored version must
        // equal the server's current one. If the service-info request fails, currentVersion stays
        // empty, differs from the stored value, and the task runs again from upload.
        if (cachedResultInfo != null && !TextUtils.isEmpty(cachedResultInfo.version) && !TextUtils.isEmpty(
            cachedResultInfo.localPath)) {
            String lastVersion = cachedResultInfo.version;
            String currentVersion = "";
            try {
                Context context = AIApplication.getInstance().getAppContext();
                String businessUrl = GrsUtils.getBusinessUrl(context);
                String service = serviceName;
                // The image colorize service has no service-info entry of its own here, so its
                // version is looked up under the video colorize name.
                if (TextUtils.equals("ai-colorize-image", service)) {
                    service = "ai-colorize";
                }
                String path = businessUrl + "/v1/videoeditor/graphics//service/info" + "?serviceName=" + service;
                path = CommonUtils.normalizeUrl(path);
                // This client is not added to clients, so stop cannot cancel the version lookup.
                OkHttpClient client1 = createHttpClient(20L);
                Response response = CommonUtils.executeGet(client1, path, buildHeaders());
                if (response.isSuccessful() && response.body() != null) {
                    String versionResult = response.body().string();
                    Gson gson1 = new Gson();
                    ServiceInfoResponse result1 = gson1.fromJson(versionResult, ServiceInfoResponse.class);
                    if (result1 != null && result1.getRetData() != null) {
                        currentVersion = result1.getRetData().getCurrentVersion();
                    } else {
                        Logger.error(TAG, "response is empty");
                    }
                } else {
                    Logger.error(TAG, "request fail or response is empty");
                }
            } catch (IOException e) {
                Logger.error(TAG, "queryServiceVersion exception ");
                reportDotting("26");
            }
            if (TextUtils.equals(lastVersion, currentVersion)) {
                Logger.info(TAG, "from cache, lastVersion: " + lastVersion + ",currentVersion: " + currentVersion);
                String localPath = cachedResultInfo.localPath;
                // The engine goes idle before onSuccess, so a listener that calls start from the
                // callback is not rejected as busy.
                setIdle();
                if (listener != null) {
                    listener.onSuccess(localPath);
                }
                return;
            }
        }
        Logger.warn(TAG, serviceName + " start");
        // The network is checked again before the upload steps, because the cache lookup may have
        // taken time.
        if (!CommonUtils.isNetworkConnected()) {
            Logger.debug(TAG, "getUploadFileInfo failed , no network");
            notifyError(20106, "no network");
            reportDotting("06");
            return;
        }
        // Sets the state again because the cache branch may have run; stop then cancels locally
        // instead of asking the server.
        state = STATUS_UPLOAD;
        Context context1 = AIApplication.getInstance().getAppContext();
        String baseUrl = GrsUtils.getBusinessUrl(context1);

        String url = baseUrl + "/v1/videoeditor/graphics/wisecontent/uploadinfo";
        url = CommonUtils.normalizeUrl(url);
        // Rejects a path whose last dot is its final character. For example, "clip." has its dot
        // at index 4, and 4 + 1 equals the length 5, so it is rejected; "clip.mp4" gives the
        // suffix "mp4". A path with no dot gives index -1 + 1 = 0, so the whole path becomes the
        // suffix.
        if (filePath.lastIndexOf(".") + 1 >= filePath.length()) {
            notifyError(20123, "illegal file");
            reportDotting("05");
            return;
        }
        String suffixName = filePath.substring(filePath.lastIndexOf(".") + 1);
        if (TextUtils.isEmpty(suffixName)) {
            notifyError(20123, "illegal file");
            reportDotting("05");
            return;
        }
        String uploadFilePath = filePath;
        // face-reenact inputs are always re-encoded. ai-smile inputs are re-encoded only when
        // getFileSize with argument 3 returns at least 10. Other services upload the source file
        // as it is.
        if (TextUtils.equals("face-reenact",serviceName) || (TextUtils.equals("ai-smile", serviceName) && CommonUtils.getFileSize(filePath, 3) >= 10)) {
            try {
                // The copy goes into the same SHA-256-named cache folder under the source's own
                // file name. If encoding throws IOException, uploadFilePath still points at the
                // original and that file is uploaded.
                File saveBitmapFile = new File(createDirectory(
                    cacheDir + CommonUtils.getFileSha256(new File(filePath), false))
                    , new File(uploadFilePath).getName());

                CommonUtils.saveBitmapAsJpeg(CommonUtils.decodeSampledBitmap(uploadFilePath, 1080, 1920), 100, saveBitmapFile);
                uploadFilePath = saveBitmapFile.getCanonicalPath();
                compressedFilePath = uploadFilePath;
            } catch (IOException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        File file = new File(uploadFilePath);
        // Checks the file actually being uploaded, which may be the re-encoded copy rather than
        // the source.
        if (!file.exists() || file.length() == 0) {
            notifyError(20123, "target file does not exist");
            reportDotting("05");
            return;
        }
        // The size comes from available() on a freshly opened stream; if that throws, it stays 0
        // and the request is still sent.
        long fileLength = 0L;
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileLength = fileInputStream.available();
            } catch (IOException e) {
                Logger.error(TAG, "getFileSize error:");
            } finally {
                CloseUtils.close(fileInputStream);
            }
        }
        // The request carries the size as text, the SHA-256 of the uploaded file, and the suffix
        // taken from the original path even when a JPEG copy is uploaded.
        String fileSize = fileLength + "";
        String sha256 = CommonUtils.getFileSha256(file, false);
        AIUploadRequest request = new AIUploadRequest(fileSize, sha256, suffixName);
        String data = new Gson().toJson(request);
        if (listener != null) {
            listener.onUploadStart();
        }
        try {
            // The upload-info post goes through the main client, so stop can cancel it with
            // cancelAll.
            Response response = CommonUtils.executePost(client, url, buildHeaders(), data);
            if (!response.isSuccessful()) {
                notifyError(20124, response.message());
                reportDotting("03");
                return;
            }
            String responseJsonStr = response.body().string();
            if (TextUtils.isEmpty(responseJsonStr)) {
                notifyError(20124, "upload response error");
                reportDotting("26");
                return;
            }
            JSONObject responseJsonObj = null;
            try {
                responseJsonObj = new JSONObject(responseJsonStr);
            } catch (JSONException e) {
                Logger.error("JsonUtil", "parseJson failed.JSONException");
            }
            if (responseJsonObj == null) {
                notifyError(20124, "get upload data error");
                reportDotting("26");
                return;
            }
            String retCode = CommonUtils.getJsonString(responseJsonObj, "retCode");
            // Only "0" counts as success. "2016" reaches the listener as 20125 and any other code
            // as 20124; the listener is called directly here, so nothing is logged through
            // notifyError.
            if (TextUtils.isEmpty(retCode) || !TextUtils.equals(retCode, "0")) {
                if (listener != null) {
                    String retMsg = CommonUtils.getJsonString(responseJsonObj, "retMsg");
                    Logger.warn(TAG, "onError " + retCode);
                    if (TextUtils.equals(retCode, "2016")) {
                        listener.onAICloudError(20125, retMsg);
                        reportDotting("29");
                    } else {
                        listener.onAICloudError(20124, retMsg);
                        reportDotting("26");
                    }
                }
                setIdle();
                return;
            }
            // The reply must hold data.fileId and data.uploadInfo with a url and headers.
            // getString throws JSONException when a key is missing, which lands in the json parse
            // error branch below.
            JSONObject dataObj = CommonUtils.getJsonObject(responseJsonObj, "data");
            if (dataObj == null) {
                notifyError(20124, "jsonData is empty");
                reportDotting("26");
                return;
            }
            String fileId = dataObj.getString("fileId");
            JSONObject uploadInfo = CommonUtils.getJsonObject(dataObj, "uploadInfo");
            if (uploadInfo == null) {
                notifyError(20124, "uploadInfo is empty");
                reportDotting("26");
                return;
            }

            JSONObject headers = CommonUtils.getJsonObject(uploadInfo, "headers");
            String uploadUrl = uploadInfo.getString("url");
            if (headers == null) {
                notifyError(20124, " header is empty");
                reportDotting("26");
                return;
            }
            String xAmzContentSha256 = CommonUtils.getJsonString(headers, "x-amz-content-sha256");
            String authorization = CommonUtils.getJsonString(headers, "Authorization");
            String xAmzDate = CommonUtils.getJsonString(headers, "x-amz-date");
            String host = CommonUtils.getJsonString(headers, "Host");
            String contentType = CommonUtils.getJsonString(headers, "Content-Type");
            // The five server-provided headers are passed on as they came; uploadFile skips any
            // entry whose value is null.
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("x-amz-content-sha256", xAmzContentSha256);
            headerMap.put("Authorization", authorization);
            headerMap.put("x-amz-date", xAmzDate);
            headerMap.put("Host", host);
            headerMap.put("Content-Type", contentType);
            if (listener != null) {
                // Progress 1 marks the start of the upload, the same value reportProgress gives
                // for 0.
                listener.onProgress(1);
            }
            Logger.warn(TAG, "begin to upload file, fileId: " + fileId);
            uploadFile(fileId, file, uploadUrl, headerMap, contentType);
        } catch (IOException e) {
            // A "Canceled" message while the cancel flag is set means stop interrupted the call;
            // any other IOException is reported as a network error. Both end with listener code
            // 20103.
            if (TextUtils.equals("Canceled", e.getMessage()) && cancelRequested) {
                notifyError(20103, "get upload file info manual cancel, " + e.getMessage());
                cancelRequested = false;
                reportDotting("09");
            } else {
                notifyError(20103, "get upload file info network error, " + e.getMessage());
                reportDotting("03");
            }
            resetCancel();
        } catch (JSONException e) {
            // Raised only by the getString calls above, since parse failures of the whole body are
            // caught earlier.
            notifyError(20124, "json parse error");
        }
    }
    /**
     * Runs on the executor when stop finds a task already started on the server. It sends a GET to
     * the service's cancel path with the task id, sets the engine idle as soon as any response
     * arrives, and reports through onCancelResult: true only for retCode "0", false with the
     * server's message otherwise.
     */
    private void cancelTask() {
        // Copied once so the request and the log use the same id even if the field changes.
        String taskTmp = taskId;
        Logger.info(TAG, "cancelTask " + taskTmp);
        Context context = AIApplication.getInstance().getAppContext();
        String baseUrl = GrsUtils.getBusinessUrl(context);
        String path = buildApiPath(serviceName, 3);
        String realUrl = baseUrl + path + "?taskId=" + taskTmp;
        realUrl = CommonUtils.normalizeUrl(realUrl);
        OkHttpClient client = createHttpClient(20L);
        try {
            Response response = CommonUtils.executeGet(client, realUrl, buildHeaders());
            setIdle();
            if (response.isSuccessful()) {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    listener.onCancelResult(false, "cancel response error");
                    reportDotting("26");
                    return;
                }
                JSONObject object = CommonUtils.parseJson(result);
                if (object == null) {
                    listener.onCancelResult(false, "cancel response error");
                    reportDotting("26");
                    return;
                }
                String retCode = CommonUtils.getJsonString(object, "retCode");
                if (!TextUtils.isEmpty(retCode) && TextUtils.equals(retCode, "0")) {
                    //Cancel success.
                    if (listener != null) {
                        listener.onCancelResult(true, "success");
                    }
                    return;
                }
                if (listener == null) {
                    return;
                }
                String retMsg = CommonUtils.getJsonString(object, "retMsg");
                listener.onCancelResult(false, retMsg);
                return;
            }
            if (listener == null) {
                return;
            }
            listener.onCancelResult(false, response.message());
        } catch (IOException e) {
            notifyError(20103, "cancelTask network error:" + e.getMessage());
            reportDotting("26");
        }
    }
    /**
     * Resets counters first, then answers at once if nothing is running. Otherwise the cancel flag
     * is set before cancelAll, so the IOExceptions raised in the interrupted calls see it and
     * report a manual cancel instead of a network error.
     */
    public void stop() {
        Logger.warn(TAG, "stop engine"  );
        downloading = false;
        startTime = 0L;
        queryCount.set(0);
        if (state == STATUS_IDLE) {
            if (listener != null) {
                listener.onCancelResult(true, "current engine is idle");
            }
            return;
        }
        cancelRequested = true;
        if (client != null) {
            // Cancels calls on the main client, covering the upload-info, start and image colorize
            // posts.
            client.dispatcher().cancelAll();
        }
        if (clients.size() != 0) {
            // Cancels the per-request upload, query and download calls, then drops them;
            // queryResult's finally may still remove its client afterwards, which is harmless on
            // an empty list.
            for (OkHttpClient client : clients) {
                client.dispatcher().cancelAll();
            }
            clients.clear();
        }
        // Stops polling so no further query starts after the cancel.
        TimerTask timerTask = timers.get(taskId);
        if (timerTask != null) {
            timerTask.cancel();
            timers.remove(taskId);
        }
        // ai-smile tasks are never cancelled on the server; for them, and for the upload steps of
        // any service, the engine goes idle locally and reports success right away.
        if ((state == STATUS_START || state == STATUS_QUERY || state == STATUS_DOWNLOAD) && !TextUtils.equals("ai-smile", serviceName)) {
            TaskExecutor.getInstance().execute(this::cancelTask);
            return;
        }
        setIdle();
        if (listener != null) {
            listener.onCancelResult(true, "success");
        }
    }

    /**
     * Returns the API path of a service: 1 start, 2 result, 3 cancel.
     */
    public final String buildApiPath(String serviceName, int queryType) {
        switch (serviceName) {
            case "ai-colorize":
                if (queryType == 1) {
                    return "/v1/videoeditor/graphics/video/aicolorize/start";
                }
                if (queryType == 2) {
                    return "/v1/videoeditor/graphics/video/aicolorize/result";
                }
                if (queryType == 3) {
                    return "/v1/videoeditor/graphics/video/aicolorize/cancel";
                }
                break;
            case "face-reenact":
                if (queryType == 1) {
                    return "/v1/videoeditor/graphics/image/facereenact/start";
                }
                if (queryType == 2) {
                    return "/v1/videoeditor/graphics/image/facereenact/result";
                }
                if (queryType == 3) {
                    return "/v1/videoeditor/graphics/image/facereenact/cancel";
                }
                break;
            case "ai-smile":
                if (queryType == 1) {
                    return "/v1/videoeditor/graphics/image/aismile/start";
                }
                if (queryType == 2) {
                    return "/v1/videoeditor/graphics/image/aismile/result";
                }
                if (queryType == 3) {
                    return "/v1/videoeditor/graphics/image/aismile/cancel";
                }
                break;
            default:
                break;
        }
        return "";
    }
    /**
     * Built fresh for every request, so each call gets its own random X-Request-ID. The app
     * setting falls back to one read from resources when none was set, and the token and country
     * code are read at call time.
     */
    public final Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        Context context = AIApplication.getInstance().getAppContext();
        AIApplicationSetting setting;
        if (AIApplication.getInstance().getAppSetting() != null) {
            setting = AIApplication.getInstance().getAppSetting();
        } else {
            setting = AIApplicationSetting.fromResource(context);
        }
        UUID uuid = UUID.randomUUID();
        headers.put("Content-Type", "application/json");
        headers.put("X-Request-ID", String.valueOf(uuid));
        headers.put("HMS-APPLICATION-ID", setting.getAppId());
        headers.put("X-Package-Name", setting.getPackageName());
        CountryResolver countryResolver = new CountryResolver(context, false);
        String countryCode = countryResolver.getCountryCode();
        headers.put("X-Country-Code", countryCode);
        String certh = setting.getCertFingerprint();
        headers.put("certFingerprint", certh);
        headers.put("Authorization", "Bearer " + AIApplication.getInstance().getAuthorizationToken());
        headers.put("X-User-Agent", "X-User-Agent");
        headers.put("accept", "application/json");
        headers.put("X-SDK-Version", "1.9.0.300");
        return headers;
    }

    /**
     * The argument is used as the connect, read and write timeout in seconds: 20 for API calls,
     * 300 for upload and download. If the custom TLS setup throws, the error is logged and the
     * client is built with OkHttp's default TLS. Retries on connection failure are turned off, so
     * a dropped connection surfaces as an IOException.
     */
    public final OkHttpClient createHttpClient(long delay) {
        Context ctxTmp = AIApplication.getInstance().getAppContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder.sslSocketFactory(SslSocketFactoryProvider.create(ctxTmp), new CertificateTrustManager(ctxTmp));
        } catch (IOException | NoSuchAlgorithmException | CertificateException
            | KeyStoreException | IllegalAccessException | KeyManagementException tr) {
            Logger.error("OkHttpClientCreator",  tr.getMessage());
        }
        OkHttpClient client = builder
            .retryOnConnectionFailure(false)
            .connectTimeout(delay, TimeUnit.SECONDS)
            .readTimeout(delay, TimeUnit.SECONDS)
            .writeTimeout(delay, TimeUnit.SECONDS)
            .build();
        return client;
    }

    /**
     * Goes idle and clears the cancel flag before calling the listener, so a listener that
     * restarts from onAICloudError finds the engine ready. The listener is skipped when null, but
     * the state reset still happens.
     */
    public final void notifyError(int code, String message) {
        setIdle();
        resetCancel();
        if (listener != null) {
            Logger.error(TAG, "onError, error code: " + code + ", error message: " + message);
            listener.onAICloudError(code, message);
        }
    }

    /**
     * The duration counts from the time start last set; for example, a failure 1500 ms after start
     * reports 1500. Services other than the three handled here send nothing but still reset the
     * start time.
     */
    public final void reportDotting(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return;
        }
        long duration = 0;
        if (dottingStartTime != 0) {
            duration = System.currentTimeMillis() - dottingStartTime;
        }
        if (TextUtils.equals("ai-smile", serviceName)) {
            String omEvent = "AiHumanSmile_HumanSmile";
            AIDottingUtil.omDotting(filePath, omEvent, errorCode, duration);
        } else if (TextUtils.equals("face-reenact", serviceName)) {
            String omEvent = "AiHumanReenact_HumanReenact";
            AIDottingUtil.omDotting(filePath, omEvent, errorCode, duration);
        } else if ((TextUtils.equals("ai-colorize", serviceName)
            || TextUtils.equals("ai-colorize-image", serviceName))) {
            String omEvent = "AiColor_Color";
            AIDottingUtil.omDotting(filePath, omEvent, errorCode, duration);
        }
        // Reset so that any later report in the same run carries a duration of 0 until the next
        // start.
        dottingStartTime = 0;
    }

    /**
     * Stops the polling timer first, so no further tick runs after a failure has been reported.
     */
    public final void onQueryFailed(String taskId, int errorCode, String errorMessage) {
        TimerTask timerTask = timers.get(taskId);
        if (timerTask != null) {
            timerTask.cancel();
            timers.remove(taskId);
        }
        // Only a "Canceled" message with the cancel flag set is reported as a manual cancel; both
        // branches send listener code 20124 when the caller passed that code.
        if (TextUtils.equals("Canceled", errorMessage) && cancelRequested) {
            notifyError(20124, "get detect result manual cancel, " + errorMessage);
            cancelRequested = false;
        } else {
            notifyError(errorCode, "get detect result error, " + errorMessage);
        }
        resetCancel();
    }

    /**
     * Uses a 300-second client registered in clients so stop can cancel the transfer. The file is
     * sent as a PUT to the server-provided URL with the signed headers. The response is closed at
     * once, since only its status is used, and a success moves on to the start step.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void uploadFile(
        String fileId, File file, String cosUrl, Map<String, String> headerMap, String contentType) {
        if (!CommonUtils.isNetworkConnected()) {
            Logger.debug(TAG, "uploadFile failed , no network");
            notifyError(20106, "no network");
            reportDotting("06");
            return;
        }
        long uploadStartTime = System.currentTimeMillis();
        state = STATUS_UPLOADING;
        OkHttpClient uploadClient = createHttpClient(300L);
        clients.add(uploadClient);
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                builder.add(key, value);
            }
        }
        // The wrapper feeds byte progress to reportProgress, which maps it onto the 1 to 10 range.
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
        RequestBody progressRequestBody = new ProgressRequestBody(requestBody, this::reportProgress);
        Request request = new Request.Builder().headers(builder.build()).url(cosUrl).put(progressRequestBody).build();
        try {
            Response response = uploadClient.newCall(request).execute();
            response.close();
            if (response.isSuccessful()) {
                long cost = System.currentTimeMillis() - uploadStartTime;
                Logger.info(TAG, "upload file success, cost: " + cost);
                // ai-colorize-image gets its output URL straight from imageColorize without
                // polling; every other service goes through startDetect and result polling.
                if (TextUtils.equals("ai-colorize-image", serviceName)) {
                    imageColorize(fileId);
                } else {
                    startDetect(fileId);
                }
            } else {
                notifyError(20124, response.message());
                reportDotting("26");
            }
        } catch (IOException e) {
            if (TextUtils.equals("Canceled", e.getMessage()) && cancelRequested) {
                notifyError(20124, "upload file manual cancel, " + e.getMessage());
                cancelRequested = false;
                reportDotting("09");
            } else {
                notifyError(20124, "upload file network error, " + e.getMessage());
                reportDotting("26");
            }
            resetCancel();
        }
    }

    /**
     * Sends the start request, maps error codes to listener codes and events, and on success
     * records the task id and version and starts polling.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void startDetect(String fileId) {
        startTime = System.currentTimeMillis();
        if (!CommonUtils.isNetworkConnected()) {
            Logger.debug(TAG, "startDetect failed , no network");
            notifyError(20106, "no network");
            reportDotting("06");
            return;
        }
        state = STATUS_START;
        Context context = AIApplication.getInstance().getAppContext();
        String baseUrl = GrsUtils.getBusinessUrl(context);
        String path = buildApiPath(serviceName, 1);
        String startUrl = baseUrl + path;
        startUrl = CommonUtils.normalizeUrl(startUrl);
        String data = "";
        try {
            // Only these three services get a JSON body with fileId and template type; any other
            // name posts an empty body.
            if (TextUtils.equals("face-reenact", serviceName)
                || TextUtils.equals("ai-colorize", serviceName)
                || TextUtils.equals("ai-smile", serviceName)) {
                //send start request.
                AIStartRequest request = new AIStartRequest(fileId, setting.getTemplateType());
                data = new Gson().toJson(request);
            }
            Response response = CommonUtils.executePost(client, startUrl, buildHeaders(), data);
            if (response.isSuccessful() && response.body() != null) {
                String responseJsonStr = response.body().string();
                Gson gson = new Gson();
                AICloudStartResponse cloudStartResponse =
                    gson.fromJson(responseJsonStr, AICloudStartResponse.class);
                if (cloudStartResponse == null) {
                    notifyError(20124, "response error");
                    reportDotting("26");
                    return;
                }
                String retCode = cloudStartResponse.getRetCode();
                String retMsg = cloudStartResponse.getRetMsg();
                // Handles an empty code and three specific codes; other non-zero codes return true
                // and are handled by the switch below.
                if (!checkResponseCode(retCode, retMsg)) {
                    return;
                }
                if (!TextUtils.equals(retCode, "0")) {
                    // Known codes pick a listener code and event code; any unlisted code goes to
                    // notifyProcessError with the server's message and no event.
                    switch (retCode) {
                        case "403000000001":
                            notifyError(20121, serviceName + "_PROCESS_START_DETECT：algorithm usage valid failed");
                            reportDotting("21");
                            break;
                        case "403000000002":
                            notifyError(20122, serviceName + "_PROCESS_START_DETECT：algorithm tps valid failed");
                            reportDotting("22");
                            break;
                        case "403000000003":
                            notifyError(20121, serviceName + "_PROCESS_START_DETECT：cp does not have this algorithm permission");
                            reportDotting("21");
                            break;
                        case "2001":
                            notifyError(20124, serviceName + "_PROCESS_START_DETECT：the request have no permission");
                            reportDotting("26");
                            break;
                        case "2004":
                            notifyError(20124, serviceName + "_PROCESS_START_DETECT：DB error");
                            reportDotting("26");
                            break;
                        case "2023":
                            notifyError(20124, serviceName + "_PROCESS_START_DETECT：out of max task count");
                            reportDotting("27");
                            break;
                        case "7053":
                            notifyError(20124, serviceName + "_PROCESS_START_DETECT：fileId is wrong");
                            reportDotting("26");
                            break;
                        case "7054":
                            notifyError(20124, serviceName + "_PROCESS_START_DETECT：download file from wisecontent failed.");
                            reportDotting("28");
                            break;
                        case "7061":
                            notifyError(20124, serviceName + "_PROCESS_START_DETECT：send to wise guard failed");
                            reportDotting("34");
                            break;
                        default:
                            notifyProcessError(retMsg);
                            break;
                    }
                    return;
                }
                AICloudStartResponse.DataInfo dataInfo = cloudStartResponse.getData();
                if (dataInfo == null) {
                    notifyError(20124, "response error");
                    reportDotting("26");
                    return;
                }
                // The two checks keep a clock change from producing a negative cost in the
                // statistics report.
                if (startTime >= 0 && System.currentTimeMillis() >= startTime) {
                    long costTime = System.currentTimeMillis() - startTime;
                    if (TextUtils.equals("ai-smile", serviceName)) {
                        AlgorithmStatReporter.report(true, "AiHumanSmile_HumanSmileAlgorithm", costTime,
                            "", 1.0, "", 0.0, "", "");
                    } else if (TextUtils.equals("face-reenact", serviceName)) {
                        AlgorithmStatReporter.report(true, "AiHumanReenact_HumanReenact", costTime,
                            "", 1.0, "", 0.0, "", "");
                    } else if ((TextUtils.equals("ai-colorize", serviceName)
                        || TextUtils.equals("ai-colorize-image", serviceName))) {
                        AlgorithmStatReporter.report(true, "AiColor_Color", costTime,
                            "", 1.0, "", 0.0, "", "");
                    }
                }
                long costTime = System.currentTimeMillis() - startTime;
                taskId = dataInfo.getTaskId();
                // Saved with the result so a later run can compare it with the server's current
                // version before reusing the cache.
                cacheInfo.version = dataInfo.getCurrentVersion();
                Logger.info(TAG, "startDetect costTime:" + costTime + "ms, taskId= " + taskId);
                //Query result after send start.
                String queryUrl = CommonUtils.normalizeUrl(baseUrl + buildApiPath(serviceName, 2));
                // The local copy fixes the id used by the timer and as its map key, even if the
                // field is later overwritten.
                String taskIdTmp = taskId;
                if (!CommonUtils.isNetworkConnected()) {
                    Logger.debug(TAG, "start query result failed , no network");
                    notifyError(20106, "no network");
                    reportDotting("06");
                    return;
                }
                state = STATUS_QUERY;
                // Delay 0 and period 2000 make the first poll run at once and the next ones every
                // two seconds. Each task has its own Timer thread, and its TimerTask is stored so
                // it can be cancelled.
                Timer timer = new Timer();
                TimerTask timerTask = new QueryResultTask(this, taskIdTmp, queryUrl);
                timer.schedule(timerTask, 0L, 2000L);
                timers.put(taskIdTmp, timerTask);
            } else {
                notifyError(20124, response.message());
                reportDotting("26");
            }
        } catch (IOException e) {
            if (cancelRequested) {
                notifyError(20124, "start detect manual cancel, " + e.getMessage());
                cancelRequested = false;
                reportDotting("09");
            } else {
                notifyError(20124, "start detect network error, " + e.getMessage());
                reportDotting("26");
            }
        }
    }

    /**
     * Handles one poll. HTTP failures only count and leave polling running. An IOException, a bad
     * body or a failure status stops polling and reports an error. A finished result with a URL
     * stops polling and starts the download on the timer thread.
     */
    public final void queryResult(String taskId, String queryUrl) {
        Logger.info(TAG, "query result count:" + queryCount);
        String queryResultUrl = queryUrl + "?taskId=" + taskId;
        OkHttpClient queryResultClient = createHttpClient(20L);
        clients.add(queryResultClient);
        try {
            Response response = CommonUtils.executeGet(queryResultClient, queryResultUrl, buildHeaders());
            if (response.isSuccessful()) {
                // Any successful HTTP response resets the counter, even if its body then reports
                // an error.
                queryCount.set(0);
                String responseJsonStr = response.body().string();
                Gson gson = new Gson();
                AICloudResultResponse cloudResultResponse =
                    gson.fromJson(responseJsonStr, AICloudResultResponse.class);
                if (cloudResultResponse == null) {
                    Logger.error(TAG, "query result empty so try again");
                    onQueryFailed(taskId, 20124, "query result empty so try again");
                    reportDotting("26");
                    return;
                }
                if (!TextUtils.equals(cloudResultResponse.getRetCode(), "0")) {
                    Logger.error(TAG, "query fail so try again: ");
                    onQueryFailed(taskId, 20124, "query fail: " + cloudResultResponse.getRetMsg());
                    reportDotting("26");
                    return;
                }
                AICloudResultResponse.DataInfo dataInfo = cloudResultResponse.getData();
                if (dataInfo == null) {
                    Logger.error(TAG, "data info empty so try again");
                    onQueryFailed(taskId, 20124, "data info empty so try again");
                    reportDotting("26");
                    return;
                }
                // For ai-colorize only, these two statuses become listener codes 20125 and 20127
                // instead of going through handleQueryStatus.
                if (TextUtils.equals(serviceName, "ai-colorize")) {
                    if (TextUtils.equals(dataInfo.getStatus(), "7042")) {
                        Logger.error(TAG, "The video size exceeds the limit.");
                        onQueryFailed(taskId, 20125, "" + dataInfo.getMessage());
                        reportDotting("29");
                        return;
                    } else if (TextUtils.equals(dataInfo.getStatus(), "615")) {
                        Logger.error(TAG, "The video duration exceeds the limit.");
                        onQueryFailed(taskId, 20127, "" + dataInfo.getMessage());
                        reportDotting("29");
                        return;
                    }
                }
                // Server progress is mapped into the 10 to 90 band: 0 gives 10, 50 gives 50 and
                // 100 gives 90.
                if (TextUtils.equals(dataInfo.getStatus(), "0") || TextUtils.equals(dataInfo.getStatus(), "2")
                    || TextUtils.equals(dataInfo.getStatus(), "3")) {
                    int newProgress = dataInfo.getProgress() * 8 / 10 + 10;
                    if (listener != null) {
                        listener.onProgress(newProgress);
                    }
                    String downloadUrl = dataInfo.getUrl();
                    // Returning here leaves the timer running, so the next tick polls again until
                    // a URL appears.
                    if (TextUtils.isEmpty(downloadUrl)) {
                        int progress = dataInfo.getProgress();
                        Logger.info(TAG, "query result success but download url is empty so try again: progress= " + progress);
                        return;
                    }
                    // Polling stops before the download starts, so later ticks cannot trigger a
                    // second download.
                    TimerTask timerTask = timers.get(taskId);
                    if (timerTask != null) {
                        timerTask.cancel();
                        timers.remove(taskId);
                    }
                    if (!downloading) {
                        downloadFile(taskId, downloadUrl);
                    }
                } else {
                    // Any other status is judged by its maintain code; an empty code leaves
                    // polling running.
                    String maintainCode = dataInfo.getMaintainCode();
                    String maintainMsg = dataInfo.getMaintainMsg();
                    handleQueryStatus(taskId, maintainCode, maintainMsg);
                }
            } else {
                // Only counted and logged; the timer keeps polling, so a server that keeps failing
                // is polled until stop is called.
                queryCount.addAndGet(1);
                Logger.warn(TAG, "query result fail so try again: " + response.code());
                reportDotting("26");
            }
        } catch (IOException e) {
            onQueryFailed(taskId, 20103, e.getMessage());
            reportDotting("26");
        } finally {
            // Removed after every poll, so clients holds only query calls still in flight.
            clients.remove(queryResultClient);
        }
    }

    /**
     * An empty task id or maintain code returns without effect, so polling continues. Each listed
     * code stops polling through onQueryFailed. Codes "406" and "604" send listener code 20107,
     * "611" sends 20108, and every other listed code sends 20124. An unlisted code also sends
     * 20124, with the code itself added to the message.
     */
    public final void handleQueryStatus(String taskId, String maintainCode, String maintainMsg) {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(maintainCode)) {
            return;
        }
        switch (maintainCode) {
            case "1":
            case "4":
                Logger.error(TAG, "the queried task has been canceled");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("32");
                break;
            case "6":
                Logger.error(TAG, "query result error terminate");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("30");
                break;
            case "300":
                Logger.error(TAG, "error");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("28");
                break;
            case "400":
                Logger.error(TAG, "external request error");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("28");
                break;
            case "402":
                Logger.error(TAG, "request params is none");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("28");
                break;
            case "406":
            case "604":
                Logger.error(TAG, "no face detected");
                onQueryFailed(taskId, 20107, maintainMsg);
                reportDotting("29");
                break;
            case "500":
            case "501":
            case "502":
                Logger.error(TAG, "internal algorithm error");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("28");
                break;
            case "503":
                Logger.error(TAG, "save image error");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("28");
                break;
            case "600":
                Logger.error(TAG, "An unknown error");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("28");
                break;
            case "601":
                Logger.error(TAG, "download file from wise content failed");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("33");
                break;
            case "602":
                Logger.error(TAG, "file type verify failed");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("24");
                break;
            case "603":
            case "7045":
                Logger.error(TAG, "Algorithm processing failed");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("28");
                break;
            case "611":
                Logger.error(TAG, "the face pose is not within the detection range");
                onQueryFailed(taskId, 20108, maintainMsg);
                reportDotting("29");
                break;
            case "612":
                Logger.error(TAG, "wise guard reject");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("25");
                break;
            case "613":
                Logger.error(TAG, "wise guard timeout");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("25");
                break;
            case "614":
                Logger.error(TAG, "result from mep is invalid");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("28");
                break;
            case "701":
                Logger.error(TAG, "upload wiseContent error");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("33");
                break;
            case "704":
                Logger.error(TAG, "download file error");
                onQueryFailed(taskId, 20124, "" + maintainMsg);
                reportDotting("33");
                break;
            case "1001":
                String msg = "System inner error";
                Logger.error(TAG, msg);
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("26");
                break;
            case "2004":
                msg = "DB error";
                Logger.error(TAG, msg);
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("26");
                break;
            case "2011":
                Logger.error(TAG, "file down error");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("33");
                break;
            case "2013":
                msg = "object parse json error";
                Logger.error(TAG, msg);
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("26");
                break;
            case "2014":
                msg = "file not found error";
                Logger.error(TAG, msg);
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("26");
                break;
            case "2021":
                Logger.error(TAG, "file download failed");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("24");
                break;
            case "2024":
                Logger.error(TAG, "MEP request timed out.");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("28");
                break;
            case "7049":
                Logger.error(TAG, "task not found");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("29");
                break;
            case "7053":
                msg = "fileId is wrong";
                Logger.error(TAG, msg);
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("26");
                break;
            case "7054":
                Logger.error(TAG, "download file from wisecontent failed");
                onQueryFailed(taskId, 20124, maintainMsg);
                reportDotting("28");
                break;
            default:
                Logger.error(TAG, "unexpected error");
                onQueryFailed(taskId, 20124, "code is " + maintainCode + ", " + maintainMsg);
                reportDotting("26");
                break;
        }
    }

    /**
     * Posts the uploaded file id with the template type to a fixed colorize URL. The reply holds
     * the output URL directly, so the download starts on this thread with no polling timer.
     */
    public final void imageColorize(String fileId) {
        state = STATUS_START;
        Context context = AIApplication.getInstance().getAppContext();
        String baseUrl = GrsUtils.getBusinessUrl(context);
        String colorizeImageUrl = baseUrl + "/v1/videoeditor/graphics/image/colorize";
        colorizeImageUrl = CommonUtils.normalizeUrl(colorizeImageUrl);
        AIStartRequest request = new AIStartRequest(fileId, setting.getTemplateType());
        String data = new Gson().toJson(request);
        try {
            Response response = CommonUtils.executePost(client, colorizeImageUrl, buildHeaders(), data);
            if (response.isSuccessful() && response.body() != null) {
                String responseJsonStr = response.body().string();
                Gson gson = new Gson();
                AICloudStartResponse cloudStartResponse =
                    gson.fromJson(responseJsonStr, AICloudStartResponse.class);
                if (cloudStartResponse == null) {
                    notifyError(20124, "imageColorize, response error");
                    reportDotting("26");
                    return;
                }
                // Data is required before the code is checked, so a reply with an error code but
                // no data is reported as a response error, not by its code.
                AICloudStartResponse.DataInfo dataInfo = cloudStartResponse.getData();
                if (dataInfo == null) {
                    notifyError(20124, "imageColorize, response error");
                    reportDotting("26");
                    return;
                }
                String retCode = cloudStartResponse.getRetCode();
                String retMsg = cloudStartResponse.getRetMsg();
                if (!checkResponseCode(retCode, retMsg)) {
                    return;
                }
                //Get start response.
                if (!checkStartCode(retCode, retMsg)) {
                    return;
                }
                long costTime = System.currentTimeMillis() - startTime;
                taskId = dataInfo.getTaskId();
                cacheInfo.version = dataInfo.getCurrentVersion();
                // An empty output URL ends the task with an error and no event.
                String downloadUrl = dataInfo.getOutputUrl();
                if (TextUtils.isEmpty(downloadUrl)) {
                    Logger.warn(TAG, "query result success but download url is empty");
                    notifyError(20124, "imageColorize, download url is empty");
                    return;
                }
                Logger.info(TAG, "imageColorize costTime:" + costTime + " ms");
                //Download file.
                downloadFile(taskId, downloadUrl);
            } else {
                notifyError(20124, "image colorize, " + response.message());
                reportDotting("26");
            }
        } catch (IOException e) {
            if (cancelRequested) {
                notifyError(20124, "imageColorize manual cancel:" + e.getMessage());
                cancelRequested = false;
                reportDotting("09");
            } else {
                notifyError(20124, "imageColorize network error:" + e.getMessage());
                reportDotting("26");
            }
        }
    }

    /**
     * Returns true for "0" and for any code outside the three listed here, leaving those to the
     * caller. An empty code and the three listed codes report an error, send an event for the
     * listed codes, and return false.
     */
    public final boolean checkResponseCode(String retCode, String message) {
        if (TextUtils.isEmpty(retCode)) {
            notifyError(20124, message);
            setIdle();
            return false;
        }
        if (TextUtils.equals("0", retCode)) {
            return true;
        }
        String error = "";
        if (TextUtils.equals("2002", retCode)) {
            if (listener != null) {
                notifyError(20123, message);
            }
            error = "29";
        } else if (TextUtils.equals("2018", retCode)) {
            if (listener != null) {
                notifyError(20124, message);
            }
            error = "34";
        } else if (TextUtils.equals("2005", retCode)) {
            if (listener != null) {
                notifyError(20103, message);
            }
            error = "23";
        } else {
            return true;
        }
        reportDotting(error);
        setIdle();
        return false;
    }

    /**
     * Returns true only for "0". Every other code reports an error and an event and returns false.
     * The initial event code "21" is the one used by the two 403000000001 and 403000000003 cases,
     * which do not set their own.
     */
    public final boolean checkStartCode(String retCode, String message) {
        if (TextUtils.isEmpty(retCode)) {
            notifyError(20124, message);
            reportDotting("00");
            return false;
        }
        if (TextUtils.equals(retCode, "0")) {
            return true;
        }
        String errorCode = "21";
        switch (retCode) {
            case "403000000001":
                notifyError(20121, serviceName + "_PROCESS_START_DETECT：algorithm usage valid failed");
                break;
            case "403000000002":
                notifyError(20122, serviceName + "_PROCESS_START_DETECT：algorithm tps valid failed");
                errorCode = "22";
                break;
            case "403000000003":
                notifyError(20121, serviceName + "_PROCESS_START_DETECT：cp does not have this algorithm permission");
                break;
            case "2001":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：the request have no permission");
                errorCode = "26";
                break;
            case "2003":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：invoke third service method fail.");
                errorCode = "33";
                break;
            case "2012":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：json parse object error.");
                errorCode = "26";
                break;
            case "2016":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：file size is too large.");
                errorCode = "29";
                break;
            case "2022":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：image colorize failed.");
                errorCode = "26";
                break;
            case "2023":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：out of max task count");
                errorCode = "27";
                break;
            case "7044":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：task is full.");
                errorCode = "27";
                break;
            case "7045":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：alg failed.");
                errorCode = "28";
                break;
            case "7054":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：download file from wise content failed.");
                errorCode = "28";
                break;
            case "7057":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：slb cannot be empty.");
                errorCode = "26";
                break;
            case "7061":
                notifyError(20124, serviceName + "_PROCESS_START_DETECT：send to wise guard failed");
                errorCode = "34";
                break;
            default:
                notifyError(20124, message);
                errorCode = "00";
                break;
        }
        reportDotting(errorCode);
        setIdle();
        return false;
    }

    /**
     * Returns the canonical path of the directory, or "" if that path cannot be resolved. When
     * mkdirs returns false, for instance because the directory already exists, createNewFile is
     * tried; on an existing path it returns false and changes nothing.
     */
    public final String createDirectory(String directoryName) {
        File mediaStorageDir = new File(directoryName);
        boolean result = mediaStorageDir.mkdirs();
        if (!result) {
            try {
                boolean mkResult = mediaStorageDir.createNewFile();
                if (mkResult) {
                    Logger.debug(TAG, "already exist");
                }
            } catch (IOException e) {
                Logger.error(TAG, "create file error: ");
            }
        }
        try {
            return mediaStorageDir.getCanonicalPath();
        } catch (IOException e) {
            Logger.error(TAG, "getCanonicalPath error");
        }
        return "";
    }

    /**
     * Clears the stop flag so it cannot misclassify a later failure as a manual cancel.
     */
    public final void resetCancel() {
        if (cancelRequested) {
            cancelRequested = false;
        }
    }

    /**
     * Lets start accept a new task. It does not stop polling or cancel calls, so callers that need
     * that do it first.
     */
    public final void setIdle() { 
        state = STATUS_IDLE;
    }

    /**
     * The first argument is only used as the key into timers, and callers pass the task id. The
     * file is streamed into the source's cache folder under a name built from the service, source
     * SHA-256 and template type. Success and the cache record happen only when the whole body has
     * been read.
     */
    public final void downloadFile(String localPathRq, String downloadPathRq) {
        // For face-reenact, the re-encoded upload copy is no longer needed once a result URL
        // exists, so it is deleted here.
        if (!TextUtils.isEmpty(compressedFilePath) && TextUtils.equals("face-reenact", serviceName)) {
            File compressedFile = new File(compressedFilePath);
            if (compressedFile.exists() && compressedFile.isFile()) {
                if (!compressedFile.delete()) {
                    Logger.error("FileUtil", "delete file failed");
                }
            } else {
                Logger.error("FileUtil", "delete file failed is not exit");
            }
        }
        state = STATUS_DOWNLOAD;
        downloading = true;
        // Recorded in the cache entry alongside the local path.
        cacheInfo.setDownloadUrl(downloadPathRq);
        Request request = new Request.Builder().url(downloadPathRq).build();
        OkHttpClient downloadClient = createHttpClient(300L);
        clients.add(downloadClient);
        Response mResponse;
        try {
            mResponse = downloadClient.newCall(request).execute();
        } catch (IOException e) {
            if (TextUtils.equals("Canceled", e.getMessage()) && cancelRequested) {
                notifyError(20124, "download manual cancel:" + e.getMessage());
                cancelRequested = false;
                reportDotting("09");
            } else {
                notifyError(20124, "download network error:" + e.getMessage());
                reportDotting("26");
            }
            resetCancel();
            return;
        }

        int statusCode = mResponse.code();
        assert mResponse.body() != null;
        MediaType media = mResponse.body().contentType();
        if (media == null) {
            mResponse.close();
            notifyError(20124, "video error please check");
            reportDotting("26");
            return;
        }
        String mediaType = media.subtype();

        InputStream inputStream = null;
        FileOutputStream fos = null;
        if (statusCode == 200) {
            // Same folder and key that runTask uses, so the JSON record written below is found on
            // the next run with the same file and template type.
            String mDirectoryName = createDirectory(cacheDir + CommonUtils.getFileSha256(new File(filePath), false));
            String cacheKey = CommonUtils.getFileSha256(new File(filePath), false) + "_" + setting.getTemplateType();
            String fileName = (serviceName + "_" + cacheKey) + MimeExtensions.SUBTYPE_TO_EXTENSION.get(mediaType);
            long downloadSize = 0;
            int percentBackUp = 0;
            byte[] b = new byte[2048];

            try {
                if (mResponse.body() == null) {
                    return;
                }
                inputStream = mResponse.body().byteStream();
                long totalLength = mResponse.body().contentLength();
                File file;
                // A body of zero length writes nothing and is reported as an error. A body of
                // unknown length is written whole and counts as complete at its end.
                if (totalLength != 0) {
                    file = new File(mDirectoryName, fileName);
                    fos = new FileOutputStream(file);
                } else {
                    notifyProcessError(serviceName + "_PROCESS_DOWNLOAD empty body");
                    return;
                }
                int length;
                while ((length = inputStream.read(b)) != -1) {
                    // Cancel is checked between 2048-byte chunks. Stopping here returns before the
                    // success handling in finally, so no success callback or cache record is
                    // produced.
                    if (cancelRequested) {
                        TimerTask timerTask = timers.get(localPathRq);
                        if (timerTask != null) {
                            timerTask.cancel();
                            timers.remove(localPathRq);
                        }
                        cancelRequested = false;
                        setIdle();
                        reportDotting("09");
                        return;
                    }
                    fos.write(b, 0, length);
                    downloadSize += length;

                    // For example, 1024 of 4096 bytes gives 25 and the listener sees 92; all 4096
                    // gives 100, which becomes 100. With an unknown length (-1), percent stays 0
                    // and the listener sees 90 until the end.
                    int percent = totalLength > 0 ? (int) (downloadSize * 1.0f / totalLength * 100.0f) : 0;
                    int percent10 = percent / 10 + 90;
                    percentBackUp = percent;
                    if (listener != null) {
                        listener.onProgress(percent10);
                    }
                }
                fos.flush();
                // For an unknown length, reaching the end of the stream counts as complete.
                if (totalLength < 0) {
                    percentBackUp = 100;
                }
            } catch (IOException e) {
                notifyProcessError(serviceName + "_PROCESS_DOWNLOAD exception: " + e.getMessage());
                reportDotting("26");
            } finally {
                downloading = false;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        notifyProcessError(serviceName + "_PROCESS_DOWNLOAD exception: " + e.getMessage());
                        reportDotting("26");
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        notifyProcessError(serviceName + "_PROCESS_DOWNLOAD exception: " + e.getMessage());
                        reportDotting("26");
                    }
                }
                // Only a full read reaches 100. Then the engine goes idle, the listener gets the
                // saved file's path, and the cache record with version, URL, source path and local
                // path is written beside the result.
                if (percentBackUp == 100) {
                    setIdle();
                    if (listener != null) {
                        listener.onSuccess(
                            LogBuilder.create(mDirectoryName).append(File.separator).append(fileName).toString());
                    }
                    cacheInfo.setFilePath(filePath);
                    cacheInfo.localPath =
                        LogBuilder.create(mDirectoryName).append(File.separator).append(fileName).toString();
                    String cacheContent = new Gson().toJson(cacheInfo);
                    String cachePathFile = serviceName + "_" + cacheKey + ".json";
                    File file = new File(mDirectoryName, cachePathFile);
                    CommonUtils.writeDataToFile(cacheContent, file);
                }
            }
        } else {
            mResponse.close();
            notifyError(20124, "download, " + statusCode + "," + mResponse.message());
            reportDotting("26");
        }
    }

    /**
     * Reports with listener code 20124 and no event, which callers send separately when they want
     * one.
     */
    public final void notifyProcessError(String s) {
        notifyError(20124, s);
    }

    /**
     * Time of the last start request, or 0 after stop.
     */
    public final long getStartTime() {
        return startTime;
    }
}
