/*
 * Decides where a downloaded model archive is unpacked and how its model path is named. The folder
 * comes from the part of the local model name before its first "-". Both getModelFilePath
 * overloads build videoeditorkit-<model name>-<CPU type>-<version>. One reads the version from the
 * config entries written by ConfigManager, and the other reads it from the tail of the downloaded
 * file name.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.strategy;

import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.common.StringBuilderUtils;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils.CpuTypeUtils;

import java.io.File;
import java.util.Map;

/**
 * file manager
 */
public class FileManager extends ModelFileManagerStrategy {
    private static final String TAG = "FileManager";

    @KeepOriginal
    @Override
    public boolean isNeedUnCompress() {
        return true;
    }

    @KeepOriginal
    @Override
    public String getModelFolderPath(AIRemoteModel aiRemoteModel) {
        String modelName = aiRemoteModel.getModelName();
        // For "face-privacy" the first part is "face", giving videoeditorkit/face; split returns
        // an empty array only when the name is made of hyphens alone, and that case falls through
        // to the bare folder.
        String[] split = modelName.split("-");
        if (split.length > 0) {
            return StringBuilderUtils.newBuilder("videoeditorkit").append(File.separator).append(split[0]).toString();
        }
        return "videoeditorkit";
    }

    @KeepOriginal
    @Override
    public String getModelFilePath(AIRemoteModel aiRemoteModel, Map<String, String> configItem) {
        // The CPU type is read from /proc/cpuinfo again on every call, so it matches what the
        // download request sent.
        return StringBuilderUtils.newBuilder("videoeditorkit-").append(aiRemoteModel.getModelName()).append("-").append(CpuTypeUtils.getPhoneType()).append("-").append(configItem.get(aiRemoteModel.getModelName() + "-model-version")).toString();
    }

    /**
     * Derives the model file path from a downloaded file name; the version is taken from its last "-" part.
     * @param fileName downloaded file name
     */
    @KeepOriginal
    @Override
    public String getModelFilePath(AIRemoteModel aiRemoteModel, String fileName) {
        SmartLog.i(TAG, "getModelFilePath: " + fileName);
        // For videoeditorkit-face-L-2.zip the parts are videoeditorkit, face, L and 2.zip, and the
        // version 2 is the last part with ".zip" cut off; names with fewer than four parts give
        // the bare folder name.
        String[] split = fileName.split("-");
        if (split.length > 3) {
            String substr = split[split.length - 1];
            String filePath = StringBuilderUtils.newBuilder("videoeditorkit-").append(aiRemoteModel.getModelName()).append("-").append(CpuTypeUtils.getPhoneType()).append("-").append(substr.substring(0, substr.lastIndexOf(".zip"))).toString();
            SmartLog.i(TAG, "filePath==" + filePath);
            return filePath;
        }
        return "videoeditorkit";
    }
}
