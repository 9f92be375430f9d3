/*
 * Supplies the request path and JSON body for querying a model's download entry, and reads the
 * server's reply back into a download URL, a model file name and a tracking field. getRequestBody
 * combines the local model name with the CPU type from CpuTypeUtils and the level from
 * ModelLevelUtils. Each method that reads a reply parses the body afresh with Gson and uses only
 * the first data entry. handleRequestFail turns a failed reply into an AIException.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.common.StringBuilderUtils;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.data.ModelQueryRequest;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils.CpuTypeUtils;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils.ModelLevelUtils;

/**
 * download manager
 */
public class DownloadManager extends ModelDownloadStrategy {
    private static final String TAG = "DownloadManager";

    @KeepOriginal
    @Override
    public String getRequestUrl() {
        return "/v1/model/queryModel";
    }

    @KeepOriginal
    @Override
    public String getRequestBody(AIRemoteModel aiRemoteModel) {
        // May be -1 when the level cannot be read; it is sent as is.
        int modelLevel = ModelLevelUtils.getModelLevel();

        // The last argument is a fixed 1 for every request.
        ModelQueryRequest modelQueryRequest = new ModelQueryRequest(aiRemoteModel.getModelName(), CpuTypeUtils.getPhoneType(), modelLevel, 1);
        Gson gson = new Gson();
        String requestJson = gson.toJson(modelQueryRequest);
        SmartLog.i(TAG, "requestJson==" + requestJson);
        return requestJson;
    }

    @KeepOriginal
    @Override
    public void handleRequestFail(ModelResponse modelResponse) throws AIException {
        // Both paths through this method throw, so it never returns normally.
        String jsonStr = modelResponse.getResponseBody();

        Gson gson = new Gson();
        ModelUrlQueryResponse fromJson = gson.fromJson(jsonStr, ModelUrlQueryResponse.class);

        String retCode = fromJson.getRetCode();
        // Only return code "8002" maps to error code 19 with the token message; every other code,
        // including a missing one, falls through to code 2.
        if ("8002".equals(retCode)) {
            throw new AIException("Token is invalid or expired", 19);
        }

        throw new AIException("Download model failed", 2);
    }

    @KeepOriginal
    @Override
    public String getDownloadUrl(ModelResponse modelResponse) {
        String jsonStr = modelResponse.getResponseBody();
        Gson gson = new Gson();
        ModelUrlQueryResponse fromJson = gson.fromJson(jsonStr, ModelUrlQueryResponse.class);
        // null tells the caller there is no usable URL: either there is no data, or the first
        // entry has an empty URL.
        if (fromJson.getData() == null || fromJson.getData().isEmpty() || fromJson.getData().get(0).getDownloadUrl().isEmpty()) {
            return null;
        }
        return fromJson.getData().get(0).getDownloadUrl();
    }

    @KeepOriginal
    @Override
    public String getHaField(ModelResponse modelResponse) {
        String jsonStr = modelResponse.getResponseBody();
        Gson gson = new Gson();
        ModelUrlQueryResponse fromJson = gson.fromJson(jsonStr, ModelUrlQueryResponse.class);

        // On missing data an empty string comes back rather than null, after the whole body is
        // logged as an error.
        if (fromJson.getData() == null || fromJson.getData().size() == 0) {
            SmartLog.e(TAG, StringBuilderUtils.newBuilder("download model failed:").append(modelResponse.getResponseBody()).toString());
            return "";
        }

        ModelUrl modelUrl = fromJson.getData().get(0);
        // For server model "face" and level 3 this gives VIDEO-EDITOR-ModuleDownload-face-3; the
        // level is read again here and can be -1.
        return StringBuilderUtils.newBuilder("VIDEO-EDITOR-ModuleDownload-").append(modelUrl.getModelName()).append("-").append(ModelLevelUtils.getModelLevel()).toString();
    }

    @KeepOriginal
    @Override
    public String getModelFileName(ModelResponse modelResponse) {
        String jsonStr = modelResponse.getResponseBody();
        Gson gson = new Gson();
        ModelUrlQueryResponse fromJson = gson.fromJson(jsonStr, ModelUrlQueryResponse.class);
        if (fromJson.getData() == null || fromJson.getData().isEmpty()) {
            return null;
        }
        ModelUrl modelUrl = fromJson.getData().get(0);
        // Model "face", accuracy level L and version 2 give videoeditorkit-face-L-2.zip;
        // FileManager takes the version back out of the last "-" part of this name.
        return StringBuilderUtils.newBuilder("videoeditorkit-").append(modelUrl.getModelName()).append("-").append(modelUrl.getModelAccuracyLevel()).append("-").append(modelUrl.getModelVersion()).append(".zip").toString();
    }
}
