/*
 * Keeps a process-wide map of registry entries keyed by name, each pairing an application context
 * with an AppSettings snapshot and the name it was registered under. getDefault returns the entry
 * stored under "_DEFAULT_". When that entry is absent, it builds one through initialize from the
 * ConnectInstance context, and it throws when no such context exists. initialize and register both
 * set up ConnectInstance before building settings, and every read and write of the map happens
 * while holding LOCK.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.content.Context;

import connect.ConnectInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppInstanceRegistry {
    /**
     * Guards the instances map and ConnectInstance setup. Java monitors are reentrant, so
     * getDefault can call initialize, and initialize can call getDefault and register, while
     * already holding it.
     */
    public static final Object LOCK = new Object();

    /**
     * A plain HashMap, so it stays consistent only because every access here goes through LOCK.
     */
    public static final Map<String, AppInstanceRegistry> instances = new HashMap();

    public final Context context;
    public final AppSettings appSetting;
    public final String appName;


    public AppInstanceRegistry(Context context, String str, AppSettings appSettings) {
        this.context = context;
        this.appName = str;
        this.appSetting = appSettings;
    }

    public static AppInstanceRegistry getDefault()  {

        synchronized (LOCK) {
            AppInstanceRegistry appInstanceRegistry = (AppInstanceRegistry) instances.get("_DEFAULT_");
            if (appInstanceRegistry != null) {
                return appInstanceRegistry;
            }
            // When ConnectInstance has never been initialized there is no context to build from,
            // so the value stays null and the exception below is thrown.
            appInstanceRegistry = ConnectInstance.getInstance() == null ? null : initialize(ConnectInstance.getInstance().getContext());
            if (appInstanceRegistry != null) {
                return appInstanceRegistry;
            }
            throw new IllegalStateException("Please call HVEApplication.initialize(Context) to initialize application first.");
        }
    }

    public static AppInstanceRegistry initialize(Context context) {
        AppInstanceRegistry initialize;
        LogUtils.logInfo("HVEApplication", "initialize one para");
        synchronized (LOCK) {
            if (ConnectInstance.getInstance() == null) {
                ConnectInstance.initialize(context);
            }
            if (instances.containsKey("_DEFAULT_")) {
                getDefault();
            }
            new ArrayList<>();
            new ArrayList<>();
            new HashMap<>();
            AppSettings appSettings = AppSettings.loadSettings(context);
            LogUtils.logInfo("HVEApplication", "initialize two para");
            // Always builds and stores a fresh default entry, replacing any earlier one, so the
            // returned registry carries newly loaded settings.
            initialize = register(context, appSettings, "_DEFAULT_");
        }
        return initialize;
    }

    public static AppInstanceRegistry register(Context context, AppSettings appSettings, String str){
        Context context2;
        // Prefers the application context so the stored registry does not hold a shorter-lived
        // context such as an Activity; the passed context is kept only when no application context
        // is returned.
        if (context.getApplicationContext() == null) {
            context2 = context;
        } else {
            context2 =  context.getApplicationContext();
        }
        synchronized (LOCK) {
            if (ConnectInstance.getInstance() == null) {
                ConnectInstance.initialize(context2);
            }
            // A null settings argument is replaced by settings loaded from the caller's context.
            if (appSettings == null) {
                new ArrayList<>();
                new ArrayList<>();
                new HashMap<>();
                appSettings = AppSettings.loadSettings(context);
            }
            AppInstanceRegistry appInstanceRegistry = new AppInstanceRegistry(context2, str, appSettings);
            // Registering the same name again replaces the earlier entry.
            instances.put(str,appInstanceRegistry);
            return appInstanceRegistry;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("appName=");
        sb.append(this.appName);
        sb.append(", appSetting=");
        sb.append(this.appSetting);
        return sb.toString();
    }
}
