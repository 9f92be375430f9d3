/*
 * Decides where downloaded models live: one folder per model name under "videoeditorkit", and a
 * path of the form "videoeditorkit-<name>-<precision>-<version>". One getModelFilePath overload
 * takes the version from a downloaded archive name, the other from the stored configuration entry.
 * isNeedUnCompress reports that archives are to be unpacked.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.delegate.TextBuilders;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.CpuTypeDetector;

import java.io.File;
import java.util.Map;

/**
 * 模型文件存储管理策略类
 */
public class FileManager extends ModelFileManagerStrategy {
    /**
     * split gives an empty array only when the name is made up solely of hyphens, because trailing
     * empty strings are dropped. Otherwise the result is "videoeditorkit", the platform separator,
     * then the name.
     */
    @KeepOriginal
    @Override
    public String getModelFolderPath(AIRemoteModel aiRemoteModel) {
        String modelFileName = aiRemoteModel.getModelName();
        String[] split = modelFileName.split("-");
        if (split.length > 0) {
            modelFileName = TextBuilders.newBuilder("videoeditorkit").append(File.separator)
                    .append(modelFileName).toString();
        } else {
            modelFileName = "videoeditorkit";
        }
        return modelFileName;
    }

    @KeepOriginal
    @Override
    public String getModelFilePath(AIRemoteModel aiRemoteModel, String fileName) {
        SmartLog.i("FileManager", "getModelFilePath: " + fileName);
        String filePath;
        String[] split = fileName.split("-");

        // Needs at least five hyphen-separated parts and reads the fifth as "<version>.zip". For
        // example, "videoeditorkit-inter-seg-f16-3.zip" yields "3". That part must contain ".zip",
        // or substring throws.
        if (split.length > 4) {
            String str = split[4];
            filePath = TextBuilders.newBuilder("videoeditorkit-")
                    .append(aiRemoteModel.getModelName()).append("-")
                    .append(CpuTypeDetector.getCpuPrecision()).append("-")
                    .append(str.substring(0, str.lastIndexOf(".zip"))).toString();
            SmartLog.i("FileManager", "filePath==" + filePath);
        } else {
            filePath = "videoeditorkit";
        }
        return filePath;
    }

    /**
     * Reads the version from the "<name>-model-version" key that ConfigManager.getAddConfigItem
     * writes.
     */
    @KeepOriginal
    @Override
    public String getModelFilePath(AIRemoteModel aiRemoteModel, Map<String, String> map) {
        String path = TextBuilders.newBuilder("videoeditorkit-")
                .append(aiRemoteModel.getModelName())
                .append("-")
                .append(CpuTypeDetector.getCpuPrecision())
                .append("-")
                .append(map.get(aiRemoteModel.getModelName() + "-model-version"))
                .toString();

        return path;
    }

    @KeepOriginal
    @Override
    public boolean isNeedUnCompress() {
        return true;
    }
}
