/*
 * Runs as an androidx.startup Initializer. It stores the application context in a static field,
 * which HVEAIColor and HVEAITimeLapse read when they are constructed, and it initializes the event
 * module. A separate singleton reached through getInstance forwards the API key or access token to
 * AIApplication. It logs any Throwable instead of letting it escape.
 */
package com.huawei.hms.videoeditor.ai;

import android.content.Context;

import androidx.startup.Initializer;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.cloudtask.Logger;
import com.huawei.hms.videoeditor.ai.util.KeepOriginal;
import com.huawei.hms.videoeditor.event.HVEEventApplication;

import java.util.Collections;
import java.util.List;

/**
 * HVEAI Application class.
 *
 */
public class HVEAIApplication implements Initializer<Object> {
    private static final String TAG = "HVEAIApplication";
    /**
     * Null until create runs, so the AI classes must be built after startup.
     */
    public static Context applicationContext;

    /**
     * Get the singleton HVEAIApplication.
     *
     * @return The instance of HVEAIApplication
     */
    @KeepOriginal
    public static HVEAIApplication getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public Object create(Context context) {
        Logger.debug(TAG, "HVEAIApplication create");
        applicationContext = context.getApplicationContext();
        HVEEventApplication.init(context);
        return new Object();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // No other initializer needs to run first.
        return Collections.emptyList();
    }

    @KeepOriginal
    public void setApiKey(String apiKey) {
        Logger.debug(TAG, "setApiKey");
        try {
            AIApplication.getInstance().setApiKey(apiKey);
        } catch (Throwable throwable) {
            // Catching Throwable means even errors from AIApplication only produce a log line and
            // are never seen by the caller.
            Logger.error("setApiKey", throwable.getMessage());
        }
    }

    @KeepOriginal
    public void setAccessToken(String accessToken) {
        Logger.debug(TAG, "setAccessToken");
        try {
            AIApplication.getInstance().setAccessToken(accessToken);
        } catch (Throwable throwable) {
            Logger.error("setAccessToken", throwable.getMessage());
        }
    }

    private static final class SingletonHolder {
        /**
         * The JVM creates this instance once, the first time getInstance touches the holder.
         */
        public static HVEAIApplication instance = new HVEAIApplication();
    }
}
