/*
 * Maps the remote model query reply onto per-model entries of a shared configuration file, and
 * uses those entries to decide whether a model must be fetched again. Each reply-based method
 * parses the JSON body into ModelUrlQueryResponse again and reads only the first element of its
 * data list. Three keys per model are kept as one set: the bare model name, "<name>-model-version"
 * and "<name>-hash". getAddConfigItem writes all three, and getDeleteConfigItem lists the same
 * three.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.ModelLevelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 远端模型配置策略类
 */
public class ConfigManager extends ModelConfigManagerStrategy {
    /**
     * The same file name is returned for every model, so all models share one configuration file;
     * the model-name prefix on each key keeps their entries apart.
     */
    @KeepOriginal
    @Override
    public String getConfigFileName(AIRemoteModel aiRemoteModel) {
        return "videoeditorkit";
    }

    /**
     * The expected hash is the first data entry's SHA-256 field, or null when the reply carries no
     * data.
     */
    @KeepOriginal
    @Override
    public String getOriginHash(AIRemoteModel aiRemoteModel, ModelResponse modelResponse) {
        ModelUrlQueryResponse modelUrlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (modelUrlQueryResponse.getData() == null || modelUrlQueryResponse.getData().isEmpty()) {
            return null;
        }
        return modelUrlQueryResponse.getData().get(0).getContentSha256();
    }

    /**
     * An empty or null map, or a reply without data, counts as needing an update rather than as an
     * error.
     */
    @KeepOriginal
    @Override
    public boolean isModelVersionNeedUpdated(AIRemoteModel aiRemoteModel, ModelResponse modelResponse, Map<String, String> configItemMap) {
        if (configItemMap == null || configItemMap.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelVersionNeedUpdated configItem invalid");
            return true;
        }
        ModelUrlQueryResponse modelUrlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (modelUrlQueryResponse.getData() == null || modelUrlQueryResponse.getData().isEmpty()) {
            SmartLog.i("ConfigManager", "isModelVersionNeedUpdated fromJson invalid");
            return true;
        }
        // A model never recorded gives null here, which equals never matches, so it is reported as
        // outdated.
        String origin = configItemMap.get(aiRemoteModel.getModelName() + "-model-version");
        ModelUrl modelUrl = modelUrlQueryResponse.getData().get(0);
        return !modelUrl.getModelVersion().equals(origin);
    }

    @KeepOriginal
    @Override
    public List<String> getDeleteConfigItem(AIRemoteModel aiRemoteModel) {
        List<String> deleteList = new ArrayList<>();
        deleteList.add(aiRemoteModel.getModelName());
        deleteList.add(aiRemoteModel.getModelName() + "-model-version");
        deleteList.add(aiRemoteModel.getModelName() + "-hash");
        return deleteList;
    }

    /**
     * For example, remote name "seg", version "3" and hash "ab" give "<name>-model-version"→"3",
     * "<name>-hash"→"ab" and "<name>"→"seg-3". A reply without data gives an immutable empty map.
     */
    @KeepOriginal
    @Override
    public Map<String, String> getAddConfigItem(AIRemoteModel aiRemoteModel, String hash,
                                                ModelResponse modelResponse) {
        ModelUrlQueryResponse modelUrlQueryResponse = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (modelUrlQueryResponse.getData() == null || modelUrlQueryResponse.getData().isEmpty()) {
            return Collections.emptyMap();
        }
        ModelUrl modelUrl = modelUrlQueryResponse.getData().get(0);
        Map<String, String> configItemMap = new HashMap<>();
        configItemMap.put(aiRemoteModel.getModelName() + "-model-version", modelUrl.getModelVersion());
        configItemMap.put(aiRemoteModel.getModelName() + "-hash", hash);
        configItemMap.put(aiRemoteModel.getModelName(), modelUrl.getModelName() + "-" + modelUrl.getModelVersion());
        return configItemMap;
    }

    /**
     * Checks run in order: an empty map, a missing "currentHash", a missing stored hash or a hash
     * mismatch each mean an update is needed. The stored version is consulted only when the hashes
     * agree.
     */
    @KeepOriginal
    @Override
    public boolean isModelFileNeedUpdate(AIRemoteModel aiRemoteModel, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate configItem invalid");
            return true;
        }
        String currentHash = map.get("currentHash");
        if (currentHash == null || currentHash.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate currentHash invalid");
            return true;
        }
        String originHash = map.get(aiRemoteModel.getModelName() + "-hash");
        if (originHash == null || originHash.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate originHash invalid");
            return true;
        }
        if (!originHash.equals(currentHash)) {
            return true;
        }
        // The values are compared as strings. For example, stored "1" against level 2 gives
        // "1".compareTo("2") < 0, so an update is reported.
        String originModelLevel = map.get(aiRemoteModel.getModelName() + "-model-version");
        int curModelLevel = ModelLevelUtils.getModelLevel();
        return originModelLevel.compareTo(String.valueOf(curModelLevel)) < 0;
    }
}
