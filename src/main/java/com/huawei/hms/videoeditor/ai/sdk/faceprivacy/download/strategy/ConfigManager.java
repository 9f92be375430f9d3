/*
 * Maps a model-query JSON response onto the config entries kept for a downloaded model, and
 * decides from those entries whether the model must be fetched again. Every method that reads a
 * response parses the body with Gson into ModelUrlQueryResponse and uses only the first entry of
 * its data list. The hash from getOriginHash is passed back into getAddConfigItem, which stores it
 * with the version under keys prefixed by the local model name. getDeleteConfigItem lists the same
 * three keys, and both update checks read them back.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils.ModelLevelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * config manager
 */
public class ConfigManager extends ModelConfigManagerStrategy {
    private static final String TAG = "ConfigManager";

    @KeepOriginal
    @Override
    public String getConfigFileName(AIRemoteModel aiRemoteModel) {
        // The model is ignored, so every model gets this same config file name; the keys built
        // below carry the model name as a prefix to keep models apart.
        return "videoeditorkit";
    }

    /**
     * Builds the config items to store for the downloaded model.
     * @param originHash 待设置的hash
     */
    @KeepOriginal
    @Override
    public Map<String, String> getAddConfigItem(AIRemoteModel aiRemoteModel, String originHash, ModelResponse modelResponse) {
        String jsonStr = modelResponse.getResponseBody();
        Gson gson = new Gson();
        ModelUrlQueryResponse fromJson = gson.fromJson(jsonStr, ModelUrlQueryResponse.class);
        // An empty map means nothing is stored when the response has no data entry.
        if (fromJson.getData() == null || fromJson.getData().isEmpty()) {
            return Collections.emptyMap();
        }
        ModelUrl modelUrl = fromJson.getData().get(0);
        Map<String, String> configItem = new HashMap<>();
        // For local model "face", server model name "faceModel" and version "3", this gives
        // face-model-version=3, face-hash=<originHash> and face=faceModel-3.
        configItem.put(aiRemoteModel.getModelName() + "-model-version", modelUrl.getModelVersion());
        configItem.put(aiRemoteModel.getModelName() + "-hash", originHash);
        configItem.put(aiRemoteModel.getModelName(), modelUrl.getModelName() + "-" + modelUrl.getModelVersion());
        return configItem;
    }

    @KeepOriginal
    @Override
    public List<String> getDeleteConfigItem(AIRemoteModel aiRemoteModel) {
        // Lists exactly the three keys getAddConfigItem writes, so a delete leaves none of them
        // behind.
        List<String> list = new ArrayList<>();
        list.add(aiRemoteModel.getModelName());
        list.add(aiRemoteModel.getModelName() + "-model-version");
        list.add(aiRemoteModel.getModelName() + "-hash");
        return list;
    }

    @KeepOriginal
    @Override
    public String getOriginHash(AIRemoteModel aiRemoteModel, ModelResponse modelResponse) {
        String jsonStr = modelResponse.getResponseBody();
        Gson gson = new Gson();
        ModelUrlQueryResponse fromJson = gson.fromJson(jsonStr, ModelUrlQueryResponse.class);
        // null signals that the response carried no data entry, so there is no SHA-256 value to
        // compare against.
        if (fromJson.getData() == null || fromJson.getData().isEmpty()) {
            return null;
        }
        ModelUrl modelUrl = fromJson.getData().get(0);
        return modelUrl.getContentSha256();
    }

    @KeepOriginal
    @Override
    public boolean isModelFileNeedUpdate(AIRemoteModel aiRemoteModel, Map<String, String> configItem) {
        if (configItem == null || configItem.isEmpty()) {
            SmartLog.i(TAG, "isModelFileNeedUpdate configItem invalid");
            return true;
        }
        // "currentHash" is not one of the keys this class writes, so it must already be in the map
        // passed in; a missing or empty value forces an update.
        String currentHash = configItem.get("currentHash");
        if (currentHash == null || currentHash.isEmpty()) {
            SmartLog.i(TAG, "isModelFileNeedUpdate currentHash invalid");
            return true;
        }
        String originHash = configItem.get(aiRemoteModel.getModelName() + "-hash");
        if (originHash == null || originHash.isEmpty()) {
            SmartLog.i(TAG, "isModelFileNeedUpdate originHash invalid");
            return true;
        }

        // A stored hash that differs from the current one means the model file changed.
        if (!originHash.equals(currentHash)) {
            return true;
        }
        // With matching hashes, the stored version string is compared lexically with the device
        // level written in decimal: version "1" against level 2 gives "1" < "2", so the file is
        // updated, while version "2" keeps it.
        String currentModelVersion = configItem.get(aiRemoteModel.getModelName() + "-model-version");
        int modelLevel = ModelLevelUtils.getModelLevel();
        return currentModelVersion.compareTo(String.valueOf(modelLevel)) < 0;
    }

    @KeepOriginal
    @Override
    public boolean isModelVersionNeedUpdated(AIRemoteModel aiRemoteModel, ModelResponse modelResponse, Map<String, String> origConfigItem) {
        if (origConfigItem == null || origConfigItem.isEmpty()) {
            SmartLog.i(TAG, "isModelVersionNeedUpdated configItem invalid");
            return true;
        }
        String jsonStr = modelResponse.getResponseBody();
        Gson gson = new Gson();
        ModelUrlQueryResponse fromJson = gson.fromJson(jsonStr, ModelUrlQueryResponse.class);
        if (fromJson.getData() == null || fromJson.getData().isEmpty()) {
            SmartLog.i(TAG, "isModelVersionNeedUpdated fromJson invalid");
            return true;
        }
        // Reads the version saved by getAddConfigItem; a missing entry is null, which never equals
        // the server version, so that case also returns true.
        String currentModelVersion = origConfigItem.get(aiRemoteModel.getModelName() + "-model-version");
        ModelUrl modelUrl = fromJson.getData().get(0);
        // Any difference at all, older or newer, counts as needing an update.
        return !modelUrl.getModelVersion().equals(currentModelVersion);
    }
}
