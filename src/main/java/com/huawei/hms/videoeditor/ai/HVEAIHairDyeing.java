/*
 * Wraps a local hair-dyeing engine and the cloud requests that supply its color materials. The
 * engine path is initEngine, then process as often as needed, then releaseEngine.
 * getAIHairColorList runs requestColumnId and then requestChildColumn, and sends the color list or
 * an error to cloudListener. downloadAIHairColor runs fetchColorDetail, then requestDownloadUrl,
 * then downloadContent, and sends errors to processCallback; processDownloadedFile checks,
 * decrypts and unpacks a downloaded file. Each failure is mapped to a two-digit code and reported,
 * timed from the shared startTime field.
 */
package com.huawei.hms.videoeditor.ai;

import secure.CertificateTrustManager;
import secure.SslSocketFactoryProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.google.gson.Gson;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.effect.scriptable.ScriptableEffectConfig;
import com.huawei.hms.videoeditor.ai.effect.scriptable.ShaderPassConfig;
import com.huawei.hms.videoeditor.ai.grs.GrsUtils;
import com.huawei.hms.videoeditor.ai.http.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.ai.http.base.BaseCloudResp;
import com.huawei.hms.videoeditor.ai.http.bean.AssetBean;
import com.huawei.hms.videoeditor.ai.http.bean.ChildColumnEvent;
import com.huawei.hms.videoeditor.ai.http.bean.ChildColumnRequest;
import com.huawei.hms.videoeditor.ai.http.bean.ColumnContentListResp;
import com.huawei.hms.videoeditor.ai.http.bean.ColumnListEvent;
import com.huawei.hms.videoeditor.ai.http.bean.ColumnListResp;
import com.huawei.hms.videoeditor.ai.http.bean.ColumnRequest;
import com.huawei.hms.videoeditor.ai.http.bean.CutColumn;
import com.huawei.hms.videoeditor.ai.http.bean.CutContent;
import com.huawei.hms.videoeditor.ai.http.bean.DownloadUrlEvent;
import com.huawei.hms.videoeditor.ai.http.bean.DownloadUrlRequest;
import com.huawei.hms.videoeditor.ai.http.bean.DownloadUrlResp;
import com.huawei.hms.videoeditor.ai.http.bean.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.ai.http.bean.Pic;
import com.huawei.hms.videoeditor.ai.http.download.DownloadUtil;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.ai.cloudtask.HairDyeingEngine;
import com.huawei.hms.videoeditor.ai.cloudtask.ErrorReporter;
import com.huawei.hms.videoeditor.ai.cloudtask.AlgorithmStatReporter;
import com.huawei.hms.videoeditor.ai.cloudtask.TimeReporter;
import com.huawei.hms.videoeditor.ai.cloudtask.LogBuilder;
import com.huawei.hms.videoeditor.ai.cloudtask.AiEnvironment;
import com.huawei.hms.videoeditor.ai.cloudtask.CommonUtils;
import com.huawei.hms.videoeditor.ai.cloudtask.EngineInitListener;
import com.huawei.hms.videoeditor.ai.cloudtask.HairDownloadListener;
import com.huawei.hms.videoeditor.ai.cloudtask.ProcessResultListener;
import com.huawei.hms.videoeditor.ai.cloudtask.Utf8Util;
import com.huawei.hms.videoeditor.ai.cloudtask.DownloadCompletionCallback;
import com.huawei.hms.videoeditor.ai.cloudtask.ChecksumUtil;
import com.huawei.hms.videoeditor.ai.cloudtask.Logger;
import com.huawei.hms.videoeditor.ai.cloudtask.TaskExecutor;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;
import com.huawei.hms.videoeditor.ai.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

/**
 * AI Hair Dyeing Class
 */
public class HVEAIHairDyeing {

    /**
     * Engine used by process. releaseEngine sets it to null, and it stays null until initEngine
     * creates a new one.
     */
    public HairDyeingEngine hairDyeingEngine;

    /**
     * Set by downloadAIHairColor and read by notifyError. A new download call replaces the
     * callback, so errors from an earlier download that is still running go to the newer callback.
     */
    public HVEAIProcessCallback<Bitmap> processCallback;

    /**
     * Set by getAIHairColorList. It receives either the color list from requestChildColumn or an
     * error from notifyCloudError, and a later list call replaces it.
     */
    public HVEAICloudListener<List<HVEAIColorBean>> cloudListener;

    /**
     * Start time in epoch milliseconds of the latest list or download call. reportErrorCode(int)
     * sends it to the time reporter, so a newer call also moves the base time used for errors from
     * an older one.
     */
    public long startTime;

    /**
     * constructor for AIHairDyeing
     *
     */
    public HVEAIHairDyeing() {
        hairDyeingEngine = new HairDyeingEngine();
        // Reads the static HVEAIApplication.applicationContext at construction time, so that
        // field's value at this moment is what the environment gets.
        AiEnvironment.init(HVEAIApplication.applicationContext);
    }

    /**
     * initialize engine.
     *
     * @param callback initial callback.
     */
    @KeepOriginal
    public void initEngine(HVEAIInitialCallback callback) {
        // After releaseEngine has cleared the field, this builds a fresh engine, so one object can
        // be released and initialized again.
        if (hairDyeingEngine == null) {
            hairDyeingEngine = new HairDyeingEngine();
        }
        // The caller's callback is wrapped in EngineInitListener together with this object, and
        // the initialization result reaches the caller through it.
        hairDyeingEngine.initialize(new EngineInitListener(this, callback));
    }

    /**
     * release engine.
     * <p>
     * This method will release hair dyeing engine resource.
     * After finishing using the hair dyeing engine, it needs to be manually
     * invoked.
     * The invocation of this method should be final when using hair dyeing.
     */
    @KeepOriginal
    public void releaseEngine() {
        Logger.debug("HVEAIHairDyeing", "enter releaseEngine");
        // A second release finds the field already null, logs an error and does nothing else.
        if (hairDyeingEngine == null) {
            Logger.error("HVEAIHairDyeing", "hair dyeing engine is null!");
            return;
        }
        hairDyeingEngine.release();
        // Clearing the field makes later process calls fail with 20105 and report "01" until
        // initEngine runs again.
        hairDyeingEngine = null;
    }

    /**
     * process bitmap.
     *
     * @param originalBitmap original bitmap.
     * @param colorBitmap    color bitmap.
     * @param callback       process callback.
     */
    @KeepOriginal
    public void process(Bitmap originalBitmap,
                        Bitmap colorBitmap,
                        HVEAIProcessCallback<Bitmap> callback) {
        // Error reports in this method are timed from this local value, not from the shared
        // startTime field.
        long processStartTime = System.currentTimeMillis();
        // Checks run in a fixed order: original bitmap, color bitmap, then engine. Only the first
        // failure is reported. A null bitmap gives the callback 20105 and reports suffix "05",
        // which becomes "20705".
        if (originalBitmap == null) {
            Logger.error("HVEAIHairDyeing", "OriginBitmap is null.");
            if (callback != null) {
                callback.onError(20105, "OriginBitmap is null.");
            }
            reportErrorCode(processStartTime, "05");
            return;
        }
        if (colorBitmap == null) {
            Logger.error("HVEAIHairDyeing", "ColorBitmap is null.");
            if (callback != null) {
                callback.onError(20105, "ColorBitmap is null.");
            }
            reportErrorCode(processStartTime, "05");
            return;
        }
        // A missing engine also gives the callback 20105, but it is reported with suffix "01",
        // which becomes "20701".
        if (hairDyeingEngine == null) {
            Logger.error("HVEAIHairDyeing", "HairDyeingEngine not initialized.");
            if (callback != null) {
                callback.onError(20105, "HairDyeingEngine not initialized.");
            }
            reportErrorCode(processStartTime, "01");
            return;
        }
        // The callback and start time go into ProcessResultListener, and the dyed bitmap or an
        // error reaches the caller through it.
        hairDyeingEngine.process(originalBitmap, colorBitmap, new ProcessResultListener(this, callback, processStartTime));
    }

    /**
     * Get AI Hair Color List
     *
     * @param listener Callback
     */
    @KeepOriginal
    public void getAIHairColorList(HVEAICloudListener<List<HVEAIColorBean>> listener) {
        this.cloudListener = listener;
        startTime = System.currentTimeMillis();
        // requestColumnId calls requestChildColumn only after all of its own checks pass. A
        // failure at either step ends the chain through notifyCloudError.
        TaskExecutor.getInstance().execute(this::requestColumnId);
    }

    /**
     * Download AI Hair Color
     *
     * @param colorBean Color Bean
     * @param callback  Callback
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    @KeepOriginal
    public void downloadAIHairColor(HVEAIColorBean colorBean, HVEAIProcessCallback<Bitmap> callback) {
        this.processCallback = callback;
        startTime = System.currentTimeMillis();
        // fetchColorDetail, requestDownloadUrl and downloadContent each call the next one only
        // after their checks pass. Request failures go through notifyError to processCallback.
        TaskExecutor.getInstance().execute(() -> fetchColorDetail(colorBean));
    }

    /**
     * Looks up the content detail for the chosen color id and passes the first returned content
     * item to requestDownloadUrl.
     */
    private void fetchColorDetail(HVEAIColorBean colorBean) {
        // Without a network connection no request is sent, and the callback gets 20106, reported
        // as "06".
        if (!CommonUtils.isNetworkConnected()) {
            notifyError(20106,"no network");
            return;
        }

        if (colorBean == null || TextUtils.isEmpty(colorBean.getColorId())) {
            notifyError(20105,"illegal argument, colorId is null");
            return;
        }

        // The request body holds a list with a single entry, the color id.
        ColumnListEvent columnListEvent = new ColumnListEvent(new ArrayList<>(Collections.singleton(colorBean.getColorId())));
        ColumnRequest columnRequest = new ColumnRequest(columnListEvent);
        String json = new Gson().toJson(columnRequest);

        HttpClient client = createHttpClient();
        String url = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext())
            + "/v1/videoeditor/download/getCutContentDetail";
        String finalUrl = CommonUtils.normalizeUrl(url);
        Submit<ResponseBody> submit = CommonUtils.newHttpSubmit(client, finalUrl,
            CommonUtils.getRequestHeaders(), json);
        // Outcomes: a null response or body, a non-success HTTP status, a null envelope, a retCode
        // other than "0", or an empty content list all give 20103. A socket timeout gives 20104,
        // and any other IOException gives 20103.
        try {
            Response<ResponseBody> response = submit.execute();
            if (response == null || response.getBody() == null) {
                notifyError(20103,"request download detail, response is null");
                return;
            }

            if (!response.isSuccessful()) {
                notifyError("request download detail, response is fail, "+ response.getMessage());
                return;
            }
            String respStr = new String(response.getBody().bytes(), StandardCharsets.UTF_8);
            // The envelope carries retCode, retMsg and the payload in data. The data string is
            // parsed a second time into the typed response.
            BaseCloudResp baseCloudResp = new Gson().fromJson(respStr, BaseCloudResp.class);
            if (baseCloudResp == null) {
                notifyError(20103, "request download detail, response is empty");
                return;
            }

            String retCode = baseCloudResp.getRetCode();
            String retMsg = baseCloudResp.getRetMsg();
            if (!retCode.equals("0")) {
                notifyError("request download detail, ret code is not 0, " + retMsg);
                return;
            }

            ColumnContentListResp cutColumnResp =
                new Gson().fromJson(baseCloudResp.getData(), ColumnContentListResp.class);
            List<CutContent> cutColumnList = cutColumnResp.getContentList();
            if (CommonUtils.isCollectionEmpty(cutColumnList)) {
                notifyError(20103, "request download detail, cutColumnList is empty");
                return;
            }

            // Only the first content item is used, and any further items are ignored.
            CutContent cutContent = cutColumnList.get(0);
            requestDownloadUrl(cutContent);
        } catch (SocketTimeoutException e) {
            notifyError(20104, e.getMessage());
        } catch (IOException e) {
            notifyError(e.getMessage());
        }
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void requestDownloadUrl(CutContent cutContent) {
        if (!CommonUtils.isNetworkConnected()) {
            notifyError(20106, "no network");
            return;
        }

        if (cutContent == null) {
            notifyError(20105, "illegal argument, cutContent is null");
            return;
        }

        // Each request gets a new random UUID as its trace id.
        String traceId = UUID.randomUUID().toString();
        DownloadUrlEvent downloadUrlEvent = new DownloadUrlEvent(cutContent.getCode(), traceId);
        DownloadUrlRequest downloadUrlRequest = new DownloadUrlRequest(downloadUrlEvent);
        String json = new Gson().toJson(downloadUrlRequest);

        HttpClient client = createHttpClient();
        String url = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext())
            + "/v1/videoeditor/download/cutContentUrl";
        String finalUrl = CommonUtils.normalizeUrl(url);
        Submit<ResponseBody> submit = CommonUtils.newHttpSubmit(client,
            finalUrl, CommonUtils.getRequestHeaders(), json);
        try {
            Response<ResponseBody> response = submit.execute();
            if (response == null || response.getBody() == null) {
                notifyError(20103,
                    "request download url, response is null");
                return;
            }
            if (!response.isSuccessful()) {
                notifyError("request download url, response is fail, " + response.getMessage());
                return;
            }
            String respStr = new String(response.getBody().bytes(), StandardCharsets.UTF_8);
            BaseCloudResp baseCloudResp = new Gson().fromJson(respStr, BaseCloudResp.class);
            if (baseCloudResp == null) {
                notifyError(20103, "request download url, baseCloudResp is null");
                return;
            }
            String retCode = baseCloudResp.getRetCode();
            String retMsg = baseCloudResp.getRetMsg();
            if (!retCode.equals("0")) {
                notifyError("request download url, ret code is not 0, " + retMsg);
                return;
            }

            DownloadUrlResp downloadUrlResp = new Gson().fromJson(baseCloudResp.getData(), DownloadUrlResp.class);
            // A download URL is required. The key is copied even when it is empty, and an empty
            // key later means no decryption step.
            if (TextUtils.isEmpty(downloadUrlResp.getDownloadUrl())) {
                notifyError(20103, "request download url, down load url is empty");
                return;
            }
            cutContent.setUrl(downloadUrlResp.getDownloadUrl());
            cutContent.setKey(downloadUrlResp.getKey());
            // Checksum and update time are copied only when they are non-empty, so values already
            // on the content item are kept otherwise.
            if (!TextUtils.isEmpty(downloadUrlResp.getChecksum())) {
                cutContent.setChecksum(downloadUrlResp.getChecksum());
            }
            if (!TextUtils.isEmpty(downloadUrlResp.getUpdateTime())) {
                cutContent.setUpdateTime(downloadUrlResp.getUpdateTime());
            }
            downloadContent(cutContent);
        } catch (SocketTimeoutException e) {
            notifyError(20104, e.getMessage());
        } catch (IOException e) {
            notifyError(e.getMessage());
        }
    }

    /**
     * Turns the content item into a download event and hands the file transfer to DownloadUtil,
     * with a completion callback that gets the directory, the event and both suffixes.
     */
    public final void downloadContent(CutContent cutContent) {
        MaterialsDownloadResourceEvent downloadEvent = new MaterialsDownloadResourceEvent();
        downloadEvent.setContentType(cutContent.getType());
        downloadEvent.setContext(HVEAIApplication.applicationContext);
        downloadEvent.setUrl(cutContent.getUrl());
        downloadEvent.setContentId(cutContent.getContentId());
        downloadEvent.setCategoryId(cutContent.getCategoryId());
        downloadEvent.setCategoryName(cutContent.getCategoryName());
        downloadEvent.setContentName(cutContent.getContentName());
        downloadEvent.setChecksum(cutContent.getChecksum());
        downloadEvent.setEncryptionKey(cutContent.getKey());
        downloadEvent.setUpdate(true);
        MaterialsDownloadListener downloadListener = new HairDownloadListener(this);
        // The URL must be non-empty and match the scheme pattern, meaning letters, then "://",
        // then no whitespace. Otherwise the listener gets failure code 5 at once and no download
        // starts.
        if (TextUtils.isEmpty(downloadEvent.getUrl())
            || !Pattern.compile("[a-zA-z]+://[^\\s]*").matcher(downloadEvent.getUrl()).matches()) {
            Logger.error("HVEAIHairDyeing", "url is illegal.");
            downloadListener.onDownloadFailed(
                new MaterialsException("url is illegal", 5L));
            return;
        }
        // Downloads are stored under the app's files directory in content/aihair.
        String dirPath = downloadEvent.getContext().getFilesDir().toString() + File.separator
            + "content" + File.separator + "aihair";
        // The suffix is everything from the last dot on. For a URL ending in "/c.zip", sufFix is
        // ".zip" and fileType is "zip".
        String sufFix = downloadEvent.getUrl().substring(downloadEvent.getUrl().lastIndexOf("."));
        String fileType = sufFix.substring(1);
        // encrypted materials are stored with their own suffix until decrypted
        String downloadSuffix = sufFix;
        // With an encryption key, content id "123" is saved as "123.kwve". Without a key it would
        // be saved as "123.zip".
        if (!StringUtil.isEmpty(downloadEvent.getEncryptionKey())) {
            downloadSuffix = ".kwve";
        }
        String fileName = downloadEvent.getContentId() + downloadSuffix;

        // The completion callback gets both the storage suffix and the original suffix, because
        // the decrypted file takes the original one.
        DownloadUtil.download(downloadEvent.getContext(), downloadEvent.getUrl(), dirPath, fileName,
            new DownloadCompletionCallback(downloadListener,
                dirPath,
                downloadEvent,
                downloadSuffix,
                fileType,
                sufFix));
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void requestColumnId() {
        if (!CommonUtils.isNetworkConnected()) {
            notifyCloudError(20106, "no network");
            return;
        }
        ColumnListEvent columnListEvent = new ColumnListEvent(new ArrayList<>(Collections.singleton("110000000000000033")));
        ColumnRequest columnRequest = new ColumnRequest(columnListEvent);
        String json = new Gson().toJson(columnRequest);

        HttpClient client = createHttpClient();
        String url = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext())
            + "/v1/videoeditor/download/getCutColumnPage";
        String finalUrl = CommonUtils.normalizeUrl(url);

        Submit<ResponseBody> submit = CommonUtils.newHttpSubmit(client, finalUrl, CommonUtils.getRequestHeaders(), json);
        try {
            Response<ResponseBody> response = submit.execute();
            if (response == null || response.getBody() == null) {
                notifyCloudError(20103, "request column id, response is null");
                return;
            }

            if (!response.isSuccessful()) {
                notifyCloudError("request column id, response is fail, " + response.getMessage());
                return;
            }
            String respStr = new String(response.getBody().bytes(), StandardCharsets.UTF_8);
            BaseCloudResp baseCloudResp = new Gson().fromJson(respStr, BaseCloudResp.class);
            if (baseCloudResp == null) {
                notifyCloudError(20103, "request column id, response is empty");
                return;
            }
            String retCode = baseCloudResp.getRetCode();
            String retMsg = baseCloudResp.getRetMsg();
            if (!retCode.equals("0")) {
                notifyCloudError("request column id, ret code is not 0, " + retMsg);
                return;
            }

            ColumnListResp cutColumnResp = new Gson().fromJson(baseCloudResp.getData(), ColumnListResp.class);
            List<CutColumn> cutColumnList = cutColumnResp.getCutColumnList();
            if (CommonUtils.isCollectionEmpty(cutColumnList)) {
                notifyCloudError(20103, "request column id, cutColumnList is empty");
                return;
            }

            // Each level is checked before the code steps into it: the column list, the first
            // column, its content list, the first content item and its id. Each failure reports
            // 20103 with its own message.
            CutColumn cutColumn = cutColumnList.get(0);
            if (cutColumn == null) {
                notifyCloudError(20103, "request column id, cutColumn is null");
                return;
            }
            List<CutContent> content = cutColumn.getContent();
            if (CommonUtils.isCollectionEmpty(content)) {
                notifyCloudError(20103, "request column id, contentList is empty");
                return;
            }

            CutContent cutContent = content.get(0);
            if (cutContent == null) {
                notifyCloudError(20103, "request column id, cutContent is null");
                return;
            }
            String categoryId = cutContent.getContentId();
            if (TextUtils.isEmpty(categoryId)) {
                notifyCloudError(20103, "request column id, contentId is empty");
                return;
            }

            requestChildColumn(categoryId);
        } catch (SocketTimeoutException e) {
            notifyCloudError(20104, e.getMessage());
        } catch (IOException e) {
            notifyCloudError(e.getMessage());
        }
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void requestChildColumn(String categoryId) {
        if (!CommonUtils.isNetworkConnected()) {
            notifyCloudError(20106, "no network");
            return;
        }

        if (TextUtils.isEmpty(categoryId)) {
            notifyCloudError(20105, "illegal argument");
            return;
        }

        // Only page 0, with at most 50 items, is requested, and no further pages are fetched.
        int pageIndex = 0;
        int pageSize = 50;
        ChildColumnEvent columnEvent = new ChildColumnEvent(categoryId, pageIndex, pageSize, false);
        ChildColumnRequest columnRequest = new ChildColumnRequest(columnEvent);
        String reqStr = new Gson().toJson(columnRequest);

        HttpClient client = createHttpClient();
        String url = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext())
            + "/v1/videoeditor/download/getCutContentList";
        String finalUrl = CommonUtils.normalizeUrl(url);
        Submit<ResponseBody> submit = CommonUtils.newHttpSubmit(client,
            finalUrl, CommonUtils.getRequestHeaders(), reqStr);
        try {
            Response<ResponseBody> response = submit.execute();
            if (response == null || response.getBody() == null) {
                notifyCloudError(20103,
                    "request color list, response is null");
                return;
            }

            if (!response.isSuccessful()) {
                notifyCloudError("request color list, " + response.getMessage());
                return;
            }
            String respStr = new String(response.getBody().bytes(), StandardCharsets.UTF_8);
            BaseCloudResp baseCloudResp = new Gson().fromJson(respStr, BaseCloudResp.class);
            if (baseCloudResp == null) {
                notifyCloudError(20103,
                    "request color list, response is empty");
                return;
            }

            String retCode = baseCloudResp.getRetCode();
            String retMsg = baseCloudResp.getRetMsg();
            if (!retCode.equals("0")) {
                notifyCloudError("request color list, ret code is not 0, " + retMsg);
                return;
            }
            ColumnContentListResp cutColumnResp =
                new Gson().fromJson(baseCloudResp.getData(), ColumnContentListResp.class);
            List<CutContent> cutColumnList = cutColumnResp.getContentList();
            if (CommonUtils.isCollectionEmpty(cutColumnList)) {
                notifyCloudError(20103,
                    "request color list, cutColumnList is empty");
                return;
            }
            List<HVEAIColorBean> colorBeans = new ArrayList<>();
            // Items without pictures are skipped, so the list can be shorter than the page or even
            // empty. An empty list is still delivered as a success.
            for (CutContent cutContent : cutColumnList) {
                List<Pic> picList = cutContent.getPicList();
                if (CommonUtils.isCollectionEmpty(picList)) {
                    continue;
                }
                // Each bean gets the item's code, its name and the URL of its first picture.
                colorBeans.add(new HVEAIColorBean(cutContent.getCode(),
                    cutContent.getContentName(),
                    picList.get(0).getUrl()));
            }

            // With no listener set, the list is dropped and nothing is reported.
            if (cloudListener != null) {
                cloudListener.onAICloudSuccess(colorBeans);
            }
        } catch (SocketTimeoutException e) {
            notifyCloudError(20104, e.getMessage());
        } catch (IOException e) {
            notifyCloudError(e.getMessage());
        }
    }

    /**
     * Builds a new HTTPS client on every call. Each of the four request methods creates its own.
     */
    public final HttpClient createHttpClient() {
        Context context = AIApplication.getInstance().getAppContext();
        HttpClient.Builder clientBuilder = new HttpClient.Builder();
        try {
            // Two retries on connection failure, and timeouts of 20000 ms, which is 20 s, for
            // connect, read and write.
            clientBuilder.sslSocketFactory(SslSocketFactoryProvider.getSocketFactory(context),
                    new CertificateTrustManager(context))
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .retryTimeOnConnectionFailure(2)
                .connectTimeout(20_000)
                .readTimeout(20_000)
                .writeTimeout(20_000);
        } catch (IOException
            | NoSuchAlgorithmException
            | CertificateException
            | KeyStoreException
            | IllegalAccessException
            | KeyManagementException e) {
            // If getting the socket factory or building the trust manager throws, none of the
            // chained settings are applied. The error is logged and a client is built from the
            // plain builder.
            Logger.error("OkHttpClientCreator", e.getMessage());
        }
        return clientBuilder.build();
    }

    /**
     * The one-argument form uses 20103, which reportErrorCode maps to "03".
     */
    public final void notifyError(String error) {
        notifyError(20103, error);
    }

    public final void notifyCloudError(String error) {
        notifyCloudError(20103, error);
    }

    /**
     * Errors from the color-list flow go to cloudListener, while notifyError sends download-flow
     * errors to processCallback. Both forms log the error and report it.
     */
    public final void notifyCloudError(int code,String error) {
        Logger.error("HVEAIHairDyeing", "onError: " + code + ", " + error);
        if (cloudListener != null) {
            cloudListener.onAICloudError(code, error);
        }
        reportErrorCode(code);
    }

    public final void notifyError(int code,String error) {
        Logger.error("HVEAIHairDyeing", "onError: " + code + ", " + error);
        if (processCallback != null) {
            processCallback.onError(code, error);
        }
        reportErrorCode(code);
    }

    /**
     * Maps an SDK error code to a two-digit suffix and reports it timed from startTime. For
     * example, 20104 becomes "04", and any code not listed becomes "00".
     */
    public final void reportErrorCode(int code) {
        String errorCode;
        switch (code) {
            case 20103:
                errorCode = "03";
                break;
            case 20106:
                errorCode = "06";
                break;
            case 20104:
                errorCode = "04";
                break;
            case 20105:
                errorCode = "05";
                break;
            case 20101:
                errorCode = "01";
                break;
            default:
                errorCode = "00";
        }
        reportErrorCode(startTime, errorCode);
    }

    /**
     * Sends fixed values for model name, sizes and time to the algorithm statistics reporter, plus
     * the code "207" with the suffix appended; for example "05" becomes "20705". The same code
     * goes to the error reporter, and the start time goes to the time reporter.
     */
    public final void reportErrorCode(long startMillis,String errorCode) {
        boolean isInterface = false;
        String aiModel = "AiHair_Hair";
        double inputSize = 0.0d;
        String errorCodePrefix = "207" + errorCode;
        double outputSize = 1.0d;
        String inputType = "";
        double time = 0.0d;
        AlgorithmStatReporter.report(isInterface, aiModel, inputSize, errorCodePrefix, outputSize, inputType, time);
        ErrorReporter.report(errorCodePrefix);
        TimeReporter.report(isInterface, aiModel, startMillis);
    }

    /**
     * read asset config
     *
     * @param path asset directory path which includes config.json.
     *
     * @return asset bean
     */
    public AssetBean readAssetConfig(String path) {
        Logger.info("HVEAIHairDyeing", "colormap path is:" + path);
        // The config file must be named config.json directly inside the given directory, and its
        // JSON is mapped onto AssetBean.
        String jsonStr = CommonUtils.readFileToString(path + File.separator + "config.json");
        AssetBean assetBean = new Gson().fromJson(jsonStr, AssetBean.class);
        return assetBean;
    }

    /**
     * process download file.
     *
     * @param resultFile            downloaded file.
     * @param fileType              downloaded file type, like: zip.
     * @param suffix                suffix of the decrypted file.
     * @param materialsDownloadResourceEvent The param for downloading materials.
     * @param downloadListener      download listener.
     * @throws IOException io exception.
     */
    public static void processDownloadedFile(File resultFile, String fileType, String suffix,
                                             MaterialsDownloadResourceEvent materialsDownloadResourceEvent,
                                             MaterialsDownloadListener downloadListener) throws IOException {
        // Steps run in order: checksum check, optional decryption, success notice, unpacking for
        // zip, then the final path. A missing checksum fails with code 18 and leaves the file in
        // place.
        if (TextUtils.isEmpty(materialsDownloadResourceEvent.getChecksum())) {
            Logger.error("HVEAIHairDyeing", materialsDownloadResourceEvent.getContentId()
                + " failed to verify data integrity, hash missed.");
            downloadListener.onDownloadFailed(new MaterialsException(
                "failed to verify data integrity, hash missed.", 18L));
            return;
        }
        ChecksumUtil.Algorithm algo = ChecksumUtil.Algorithm.SHA256;
        // The SHA-256 result is compared with String.equals, so it must match the server checksum
        // exactly, case included. On a mismatch the file is deleted and the listener gets code 18.
        String contentHash = ChecksumUtil.computeHash(resultFile, algo);
        Logger.info("download", "contentHash : " + contentHash);
        if (!contentHash.equals(materialsDownloadResourceEvent.getChecksum())) {
            Logger.info("HVEAIHairDyeing", "Delete File :" + resultFile.delete());
            downloadListener.onDownloadFailed(new MaterialsException(
                "failed to verify data integrity.", 18L));
            Logger.error("HVEAIHairDyeing", " failed to verify data integrity.");
            return;
        }

        // decryption
        boolean isDecryptionSuccess = true;
        // The decrypted file goes in the same directory, named content id plus the original
        // suffix. For example, "123.kwve" becomes "123.zip".
        if (!StringUtil.isEmpty(materialsDownloadResourceEvent.getEncryptionKey())) {
            File decryptFile = new File(resultFile.getParentFile().getCanonicalPath(),
                materialsDownloadResourceEvent.getContentId() + suffix);
            // The encrypted file is deleted whether or not decryption works. On success,
            // resultFile points at the decrypted file for every later step.
            isDecryptionSuccess = decryptToFile(resultFile, decryptFile,
                materialsDownloadResourceEvent.getEncryptionKey());
            if (!isDecryptionSuccess) {
                downloadListener.onDownloadFailed(
                    new MaterialsException("decryption failed.", 2L));
                Logger.error("HVEAIHairDyeing", "decryption failed.");
                Logger.info("HVEAIHairDyeing", "Delete File :" + resultFile.delete());
            } else {
                Logger.debug("HVEAIHairDyeing", "Delete File :" + resultFile.delete());
                resultFile = decryptFile;
            }
        }

        // Without an encryption key, isDecryptionSuccess stays true and the downloaded file is
        // used as it is.
        if (isDecryptionSuccess) {
            String contentId = materialsDownloadResourceEvent.getContentId();
            // onDownloadSuccess fires before unpacking. A zip that then fails to unpack gives the
            // listener success first and then failure code 2.
            downloadListener.onDownloadSuccess(resultFile);
            String filePath;
            // fileType must equal "zip" exactly, so a suffix such as ".ZIP" takes the non-zip
            // branch.
            if (fileType.equals("zip")) {
                // If the downloaded materials are compressed packages,please decompress them first.
                File dstDir = new File(resultFile.getParent(), contentId);
                Logger.info("HVEAIHairDyeing", "unzipFile " + resultFile.getCanonicalPath() + ","
                    + dstDir.getCanonicalPath());
                int result = unzipFile(resultFile.getCanonicalPath(), dstDir.getCanonicalPath());
                if (result != 0) {
                    Logger.error("HVEAIHairDyeing", "unzip failed: " + result);
                    downloadListener.onDownloadFailed(new MaterialsException("unzip failed.", 2L));
                    return;
                }
                if (result == 0) {
                    // If the archive cannot be deleted, this only logs a warning, and the unpacked
                    // directory is still used.
                    if (!resultFile.delete()) {
                        Logger.warn("HVEAIHairDyeing", "UnZip Success , Delete Zip Failed");
                    }
                }
                filePath = dstDir.getCanonicalPath();
                String CONFIG_FILE_NAME = "config.json";
                File configFile = new File(filePath + File.separator + CONFIG_FILE_NAME);
                // config.json is optional. When it is present, the script and shader files it
                // names are rewritten before the path is reported.
                if (configFile.exists()) {
                    try {
                        String config = CommonUtils.readFileToString(configFile.getCanonicalPath());
                        ScriptableEffectConfig effectConfig = new Gson().fromJson(config, ScriptableEffectConfig.class);
                        if (effectConfig.scriptPath != null) {
                            String script = filePath + File.separator + effectConfig.scriptPath;
                            // The script path is passed to CommonUtils.encryptFile as both source
                            // and destination, so the file is rewritten in place.
                            CommonUtils.encryptFile(script, script);
                        }
                        if (effectConfig.shaderPassConfigs != null) {
                            // This list holds the paths already handled. A shader file shared by
                            // several passes goes to encryptFile only once, so it is not
                            // transformed twice.
                            List<String> list = new ArrayList<>();
                            for (ShaderPassConfig shaderPassConfig : effectConfig.shaderPassConfigs) {
                                String vertexShader = filePath + File.separator + shaderPassConfig.vertexShaderPath;
                                if (!list.contains(vertexShader)) {
                                    list.add(vertexShader);
                                    CommonUtils.encryptFile(vertexShader, vertexShader);
                                }
                                String fragmentShader = filePath + File.separator + shaderPassConfig.fragmentShaderPath;
                                if (!list.contains(fragmentShader)) {
                                    list.add(fragmentShader);
                                    CommonUtils.encryptFile(fragmentShader, fragmentShader);
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A failure here is only logged, and onDecompressionSuccess is still
                        // called with the unpacked directory.
                        Logger.error("FileUtil", "encrypt Failed ,getCanonicalPath Fail");
                    }
                }
                // This resolves to the same directory as dstDir.
                filePath = new File(resultFile.getParent(), materialsDownloadResourceEvent.getContentId()).getCanonicalPath();
            } else {
                Logger.warn("HVEAIHairDyeing", "the materials is not zip. " + resultFile.getName());
                // For a file that is not a zip, the listener gets the path of the file itself.
                filePath = resultFile.getCanonicalPath();
            }
            downloadListener.onDecompressionSuccess(filePath);
        }
    }

    /**
     * Decrypts an AES/GCM encrypted material file into the destination file.
     *
     * @return true if the whole file was decrypted.
     */
    private static boolean decryptToFile(File srcFile, File dstFile, String encryptionKey) {
        // Decrypts srcFile into dstFile: it skips the header, builds an AES-GCM cipher from the IV
        // and the decoded key, and streams the rest through it.
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        CipherOutputStream cipherStream = null;
        try {
            inputStream = CommonUtils.openInputStream(srcFile);
            outputStream = CommonUtils.openOutputStream(dstFile, false);
            // header: 4 bytes, 1 byte, then the IV length and the IV itself
            int magicLength = inputStream.read(new byte[4]);
            // The first two header parts are read into throwaway arrays. Only their read counts
            // are logged, and their contents are never checked.
            Logger.debug("FileUtil", "M = " + magicLength);
            int versionLength = inputStream.read(new byte[1]);
            Logger.debug("FileUtil", "V = " + versionLength);
            // One byte gives the IV length, so a byte value of 12 makes a 12-byte IV array.
            byte[] iv = new byte[inputStream.read()];
            int ivLength = inputStream.read(iv);
            Logger.debug("FileUtil", "L = " + ivLength);
            SecretKeySpec keySpec = new SecretKeySpec(CommonUtils.decodeKey(encryptionKey), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // GCM is set up with a 128-bit authentication tag, using the key bytes from
            // CommonUtils.decodeKey.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
            // Bytes are decrypted as they are written through the stream, in chunks of up to 2048
            // bytes.
            cipherStream = new CipherOutputStream(outputStream, cipher);
            byte[] buffer = new byte[2048];
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                cipherStream.write(buffer, 0, read);
            }
            // Closing the stream finishes the cipher and flushes the remaining plaintext before
            // true is returned.
            cipherStream.close();
            return true;
        } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
            | InvalidAlgorithmParameterException e) {
            // Any listed exception returns false. The caller then reports decryption failure and
            // deletes the source file.
            return false;
        } finally {
            // All three streams are closed here in every case, and close errors are only logged.
            if (cipherStream != null) {
                try {
                    cipherStream.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", "" + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogBuilder.logError(e, LogBuilder.create("Error = "), "FileUtil");
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogBuilder.logError(e, LogBuilder.create("Error = "), "FileUtil");
                }
            }
        }
    }

    /**
     * Unzips a file into the destination directory.
     *
     * @return 0 on success, -1 if the content is too large, -2 if there are too many entries,
     * -3 on an invalid argument or entry path, -4 on an io error.
     */
    private static int unzipFile(String zipPath, String destDirPath) throws IOException {
        // An empty archive or destination path returns -3 before any file is opened.
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(destDirPath)) {
            Logger.error("ZipUtils", "unzipFile invalid param");
            return -3;
        }
        Logger.info("fullFileName ; {}", zipPath);
        // Entry names are decoded with the charset that getFileEncode guesses from the archive's
        // own bytes.
        String fileEncode = getFileEncode(zipPath);
        Logger.debug("ZipUtils", "unzipFile fileEncode: " + fileEncode);
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath), Charset.forName(fileEncode));
        FileOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry = zipInputStream.getNextEntry();
            int totalSize = 0;
            int entryCount = 0;
            while (entry != null) {
                // entries pointing outside the destination are rejected
                if (entry.getName().contains("../")) {
                    return -3;
                }
                // CommonUtils.getEntryPath joins the entry name with the destination directory to
                // give the output path.
                File entryFile = new File(CommonUtils.getEntryPath(entry.getName(), destDirPath));
                // A directory entry is only created. It does not count toward the 1024-entry limit
                // or the size total.
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                    entry = zipInputStream.getNextEntry();
                    continue;
                }
                CommonUtils.createFile(entryFile);
                outputStream = CommonUtils.openOutputStream(entryFile, false);
                // writtenSize starts from the total of earlier entries and grows with each
                // 8192-byte read. The cap 52428800 equals 50 × 1024 × 1024 bytes.
                int writtenSize = totalSize;
                while (totalSize + 8192 <= 52428800) {
                    int read = zipInputStream.read(buffer, 0, 8192);
                    if (read <= -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    writtenSize += read;
                }
                CommonUtils.closeQuietly(outputStream);
                zipInputStream.closeEntry();
                entry = zipInputStream.getNextEntry();
                entryCount++;
                // These checks run after each file entry is written. On returning -1 or -2, the
                // files already written stay in the destination.
                if (writtenSize > 52428800) {
                    return -1;
                }
                if (entryCount > 1024) {
                    return -2;
                }
                totalSize = writtenSize;
            }
            return 0;
        } catch (IOException e) {
            // Any IOException while reading or writing returns -4, and the finally block closes
            // both streams.
            return -4;
        } finally {
            CommonUtils.closeQuietly(zipInputStream);
            CommonUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Detects the character encoding used for the entry names of a file.
     */
    private static String getFileEncode(String path) throws IOException {
        // Looks at the first three bytes: FF FE gives "UTF-16", FE FF gives "Unicode", and EF BB
        // BF, the UTF-8 byte order mark, gives "UTF-8". The byte values are compared in Java's
        // signed form.
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(path));
        try {
            inputStream.mark(3);
            byte[] head = new byte[3];
            inputStream.read(head);
            String encode;
            if (head[0] == -1 && head[1] == -2) {
                encode = "UTF-16";
            } else if (head[0] == -2 && head[1] == -1) {
                encode = "Unicode";
            } else if (head[0] == -17 && head[1] == -69 && head[2] == -65) {
                encode = "UTF-8";
            } else {
                // With no known marker, the stream goes back to its first byte and isUtf8 scans
                // the whole file. If that check fails, GBK is chosen.
                inputStream.reset();
                encode = isUtf8(inputStream) ? "UTF-8" : "GBK";
            }
            Logger.debug("EncodeUtils", "result encode type : " + encode);
            return encode;
        } finally {
            CommonUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Walks the stream byte by byte and returns false at the first sequence whose following bytes
     * do not fit the pattern. Reaching the end of the stream returns true.
     */
    private static boolean isUtf8(BufferedInputStream inputStream) throws IOException {
        int read = inputStream.read();
        while (true) {
            BitSet bits = Utf8Util.toBitSet(read);
            if (bits.get(0)) {
                // the count of leading one bits gives the sequence length
                int followCount = 0;
                for (int i = 0; i < Utf8Util.BIT_COUNT && bits.get(i); i++) {
                    followCount++;
                }
                // The run of set bits from index 0 counts the lead byte as well, so it is reduced
                // by one. For example, bits 0 to 2 set means two following bytes.
                followCount--;
                byte[] following = new byte[followCount];
                inputStream.read(following);
                for (int i = 0; i < followCount; i++) {
                    BitSet followBits = Utf8Util.toBitSet(following[i]);
                    // Each following byte must have bit 0 set and bit 1 clear, like a UTF-8
                    // continuation byte.
                    if (!(followBits.get(0) && !followBits.get(1))) {
                        return false;
                    }
                }
            }
            read = inputStream.read();
            if (read == -1) {
                return true;
            }
        }
    }
}
