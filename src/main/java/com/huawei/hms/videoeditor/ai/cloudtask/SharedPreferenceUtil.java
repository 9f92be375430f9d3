/*
 * Caches one wrapper per preference file name, each holding the SharedPreferences and a single
 * Editor that callers write through and then apply. getInstance creates wrappers lazily with
 * double-checked locking over a synchronized map, so concurrent callers for the same name share
 * one instance.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SharedPreferenceUtil {
    public static volatile Map<String, SharedPreferenceUtil> instance = Collections.synchronizedMap(new HashMap<>());

    public SharedPreferences sp;

    public SharedPreferences.Editor editor;

    public SharedPreferenceUtil(String fileName) {
        // An empty name falls back to the app's default preferences instead of a named file.
        if (StringUtil.isEmpty(fileName)) {
            this.sp = PreferenceManager.getDefaultSharedPreferences(HVEAIApplication.appContext);
        } else {
            this.sp = HVEAIApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        // This one Editor is shared by all users of the wrapper, so one caller's apply also
        // commits puts other callers have made but not yet applied.
        this.editor = sp.edit();
    }

    public static SharedPreferenceUtil getInstance(String fileName) {
        if (instance.get(fileName) == null) {
            synchronized (SharedPreferenceUtil.class) {
                // Checked again under the class lock so that two threads that both saw no entry
                // create only one wrapper.
                if (instance.get(fileName) == null) {
                    SharedPreferenceUtil spUtil = new SharedPreferenceUtil(fileName);
                    instance.put(fileName, spUtil);
                }
            }
        }
        return instance.get(fileName);
    }


    /**
     * get string sp
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return String
     */
    public String getString(String key, String defaultValue) {
        try {
            // Any exception, such as one from a non-string value stored under key, returns
            // defaultValue instead of propagating.
            return sp.getString(key, defaultValue);
        } catch (Exception e) {
            Logger.logError("SharedPreferenceUtil", "get string value failed, key = " + key);
            return defaultValue;
        }

    }
}
