/*
 * Builds the remote model query and reads its reply. getRequestBody sends the model name, the CPU
 * precision from CpuTypeDetector and the level from ModelLevelUtils as JSON. The other methods
 * each parse the JSON reply again and take the first data entry for the download URL, the archive
 * name and a label string. handleRequestFail turns a failed reply into an AIException.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.delegate.TextBuilders;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelQueryRequest;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.CpuTypeDetector;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.ModelLevelUtils;

/**
 * 远端模型下载策略类
 */
public class DownloadManager extends ModelDownloadStrategy {
    @KeepOriginal
    @Override
    public String getRequestUrl() {
        return "/v1/model/queryModel";
    }

    @KeepOriginal
    @Override
    public String getRequestBody(AIRemoteModel aiRemoteModel) {
        int modelLevel = ModelLevelUtils.getModelLevel();
        ModelQueryRequest modelQueryRequest = new ModelQueryRequest(aiRemoteModel.getModelName(), CpuTypeDetector.getCpuPrecision(), modelLevel, 1);
        String requestJson = new Gson().toJson(modelQueryRequest);
        SmartLog.i("DownloadManager", "requestJson==" + requestJson);
        return requestJson;
    }

    /**
     * Builds "VIDEO-EDITOR-ModuleDownload-<remote name>-<level>"; for example, "seg" at level 2
     * gives "VIDEO-EDITOR-ModuleDownload-seg-2". With no data it logs the raw body and returns an
     * empty string instead of failing.
     */
    @KeepOriginal
    @Override
    public String getHaField(ModelResponse modelResponse) {
        ModelUrlQueryResponse modelUrlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (modelUrlQueryResponse.getData() == null || modelUrlQueryResponse.getData().size() == 0) {
            SmartLog.e("DownloadManager", TextBuilders.newBuilder("download model failed:").append(modelResponse.getResponseBody()).toString());
            return "";
        }
        ModelUrl modelUrl = modelUrlQueryResponse.getData().get(0);
        return TextBuilders.newBuilder("VIDEO-EDITOR-ModuleDownload-").append(modelUrl.getModelName())
                .append("-").append(ModelLevelUtils.getModelLevel()).toString();
    }

    /**
     * Null means there is no usable URL: either the data list is empty or the first entry's URL is
     * empty.
     */
    @KeepOriginal
    @Override
    public String getDownloadUrl(ModelResponse modelResponse) {
        ModelUrlQueryResponse modelUrlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (modelUrlQueryResponse.getData() == null || modelUrlQueryResponse.getData().isEmpty()
                || modelUrlQueryResponse.getData().get(0).getDownloadUrl().isEmpty()) {
            return null;
        }
        return modelUrlQueryResponse.getData().get(0).getDownloadUrl();
    }

    /**
     * Produces "videoeditorkit-<name>-<accuracy>-<version>.zip"; for example, "seg", "f16" and "3"
     * give "videoeditorkit-seg-f16-3.zip". FileManager.getModelFilePath splits names of this shape
     * on hyphens. Returns null when there is no data.
     */
    @KeepOriginal
    @Override
    public String getModelFileName(ModelResponse modelResponse) {
        ModelUrlQueryResponse modelUrlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (modelUrlQueryResponse.getData() == null || modelUrlQueryResponse.getData().isEmpty()) {
            return null;
        }
        ModelUrl modelUrl = modelUrlQueryResponse.getData().get(0);
        return TextBuilders.newBuilder("videoeditorkit-")
                .append(modelUrl.getModelName()).append("-").append(modelUrl.getModelAccuracyLevel())
                .append("-").append(modelUrl.getModelVersion()).append(".zip").toString();
    }

    /**
     * Always throws. A return code of "8002" maps to error code 19, and any other code, including
     * a missing one, maps to 2. Putting the constant on the left of equals keeps a null return
     * code from throwing.
     */
    @KeepOriginal
    @Override
    public void handleRequestFail(ModelResponse modelResponse) throws AIException {
        ModelUrlQueryResponse modelUrlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if ("8002".equals(modelUrlQueryResponse.getRetCode())) {
            throw new AIException("Token is invalid or expired", 19);
        } else {
            throw new AIException("Download model failed", 2);
        }
    }
}
