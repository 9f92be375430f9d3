package com.huawei.hms.videoeditor.ai.download;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.http.ModelPathUtils;
import com.huawei.hms.videoeditor.ai.download.impl.ModelFileStore;
import com.huawei.hms.videoeditor.ai.grs.GrsUtils;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import m5.d_2;
import m5.g_2;

/**
 * AI local model manager
 */
public class AILocalModelManager {

    /**
     * AI local model manager instance.
     */
    private static volatile AILocalModelManager instance;

    /**
     * Built once at class load and shared by every downloadModel call that has no explicit
     * strategy.
     */
    static final AIModelDownloadStrategy defaultStrategy = new AIModelDownloadStrategy.Factory().create();

    ModelFileStore modelFileStore;


    /**
     * Only getInstance constructs this. The GRS client is initialized before the file store is
     * created, and both use the application context.
     */
    private AILocalModelManager(AIApplication app) {
        GrsUtils.initGrsClient(app.getAppContext());
        this.modelFileStore = new ModelFileStore(app.getAppContext());
    }

    /**
     * AI model manager instance.
     *
     * @return AI local model manager instance.
     */
    @KeepOriginal
    public static AILocalModelManager getInstance() {
        return getInstance(AIApplication.getInstance());
    }

    /**
     * AI model manager instance.
     *
     * @param app AI application instance, {@link AIApplication}.
     * @return AI local model manager instance.
     */
    @KeepOriginal
    public static AILocalModelManager getInstance(AIApplication app) {
        // A null application is rejected even after the singleton exists, so this check does not
        // depend on initialization state.
        if (app == null) {
            throw new IllegalArgumentException("AILocalModelManager::getInstance param is null");
        }
        // Double-checked locking; the volatile field lets other threads see the fully constructed
        // manager. Only the first application passed in is used; later arguments are ignored.
        if (instance == null) {
            synchronized (AILocalModelManager.class) {
                if (instance == null) {
                    instance = new AILocalModelManager(app);
                }
            }
        }
        return instance;
    }
    /**
     * Delete model.
     *
     * @param model target delete model, corresponding subclass from {@code AIRemoteModel}.
     * @return task instance, can be used to query the execution status
     * of the interface.
     */
    @KeepOriginal
    public d_2<Void> deleteModel(final AIRemoteModel model) {
        // param check
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::deleteModel param is null");
        }

        // Null input throws on the caller's thread. The deletion itself runs as a task whose
        // handle reports completion.
        return g_2.a(new DeleteModelTask(this, model));
    }

    /**
     * Download Model without listener.
     *
     * @param model target download model, corresponding subclass from {@code AIRemoteModel}.
     * @return task instance, can be used to get the update status and return
     * value of the interface.
     */
    @KeepOriginal
    public d_2<Void> downloadModel(AIRemoteModel model) {
        // param check
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::downloadModel param is null");
        }
        // Uses the shared default strategy.
        return downloadModel(model, defaultStrategy);
    }

    /**
     * Download Model without listener.
     *
     * @param model target download model, corresponding subclass from {@code AIRemoteModel}.
     * @param strategy Download strategy, {@link AIModelDownloadStrategy}
     * @return task instance, can be used to get the update status and return
     * value of the interface.
     */
    @KeepOriginal
    public d_2<Void> downloadModel(AIRemoteModel model, AIModelDownloadStrategy strategy) {
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::downloadModel param is null");
        }
        // With no listener, progress and results can be observed only through the returned task.
        return downloadModel(model, strategy, null);
    }

    /**
     * Download Model with listener.
     *
     * @param model target download model, corresponding subclass from {@code AIRemoteModel}.
     * @param strategy Download strategy, {@link AIModelDownloadStrategy}
     * @param listener Download listener, {@link AIModelDownloadListener}
     * @return task instance, can be used to get the update status and return
     * value of the interface.
     */
    @KeepOriginal
    public d_2<Void> downloadModel(AIRemoteModel model, AIModelDownloadStrategy strategy,
        AIModelDownloadListener listener) {
        // param check
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::downloadModel param is null");
        }

        // Only the model is checked here, so strategy and listener may be null.
        return g_2.a(new DownloadModelTask(this, model, strategy, listener));
    }

    /**
     * Get the existing models cached locally.
     *
     * @param clazz Models of this type are expected, corresponding subclass from {@code AIRemoteModel}.
     * @return task instance, can be used to get the update status and return
     * value of the interface.
     */
    @KeepOriginal
    public <T extends AIRemoteModel> d_2<Set<T>> getModels(Class<T> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("AILocalModelManager::getModels param is null");
        }
        return g_2.a(new GetModelsTask(this, clazz));
    }

    /**
     * Get the recent locally cached model file.
     *
     * @param model target model, corresponding subclass from {@code AIRemoteModel}.
     * @return task instance, can be used to get the update status and return
     * value of the interface.
     */
    @KeepOriginal
    public d_2<File> getRecentModelFile(AIRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::getRecentModelFile param is null");
        }
        return g_2.a(new GetRecentModelFileTask(this, model));
    }

    /**
     * getSyncRecentModelFile.
     *
     * @param model target model, corresponding subclass from {@code AIRemoteModel}.
     * @return recent model file
     * @throws AIException
     */
    @KeepOriginal
    public File getSyncRecentModelFile(AIRemoteModel model) throws AIException {
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::getRecentModelFile param is null");
        }
        // Runs on the calling thread, unlike getRecentModelFile, and lets AIException from the
        // store propagate.
        return modelFileStore.getRecentModelFile(model);
    }


    /**
     * get Sync Recent ModelPath
     *
     * @param model target model, corresponding subclass from {@code AIRemoteModel}.
     * @return recent model file path, or null if the path cannot be resolved
     * @throws AIException
     */
    @KeepOriginal
    public String getSyncRecentModelPath(AIRemoteModel model) throws AIException {
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::getSyncRecentModelPath param is null");
        }
        // Only an IOException from resolving the canonical path is turned into null; an
        // AIException from the store still propagates.
        try {
            return ModelPathUtils.normalizePath(modelFileStore.getRecentModelFile(model).getCanonicalPath());
        } catch (IOException e) {
            SmartLog.e("AISDK_MODEL_AILocalModelManager", "getSyncRecentModelPath error ");
            return null;
        }
    }

    /**
     * Obtains whether a model exists on the local device.
     *
     * @param model target download model, corresponding subclass from {@code AIRemoteModel}.
     * @return task instance, can be used to get the update status and return
     * value of the interface.
     */
    @KeepOriginal
    public d_2<Boolean> isModelExist(AIRemoteModel model) {
        // param check
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::isModelExist param is null");
        }
        // Null input throws at once; the existence check itself runs in the task.
        return g_2.a(new IsModelExistTask(this, model));
    }
}
