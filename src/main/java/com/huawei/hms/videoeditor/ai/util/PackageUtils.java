package com.huawei.hms.videoeditor.ai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.cloudtask.Logger;

/**
 * Utility to interact with packages
 */
@KeepOriginal
public final class PackageUtils {

    public static final String TAG = "PackageUtils";

    /**
     * Get app package name.
     *
     * @return Package name, e.g. com.example.xxxx.
     */
    @KeepOriginal
    public static String getPackageName() {
        // Depends on HVEAIApplication.appContext being set; until then this returns "" instead of
        // throwing.
        Context context = HVEAIApplication.appContext;
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }

    /**
     * Get app version code.
     *
     * @return Version code.
     */
    @KeepOriginal
    public static int getVersionCode() {
        // Falls back to 0 when the version cannot be read.
        return getVersionCode(0);
    }

    /**
     * Get app version code.
     *
     * @param nDefaultCode Default version code.
     * @return Version code.
     */
    @KeepOriginal
    public static int getVersionCode(int nDefaultCode) {
        // An empty name from getPackageName is not null, so it passes the null check below and
        // goes on to the package manager lookup.
        return getVersionCode(getPackageName(), nDefaultCode);
    }

    /**
     * Get app version code.
     *
     * @param packageNameParam Package name.
     * @param nDefaultCode     Default version code.
     * @return Version code.
     */
    @KeepOriginal
    public static int getVersionCode(String packageNameParam, int nDefaultCode) {
        // Every failure returns nDefaultCode rather than throwing, so a caller cannot tell the
        // default from a real code of the same value.
        if (packageNameParam == null) {
            Logger.e(TAG, "want to get current version code but no get packageName!");
            return nDefaultCode;
        }
        Context context = HVEAIApplication.appContext;
        if (context == null) {
            Logger.e(TAG, "want to get current version code but no get application context!");
            return nDefaultCode;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Logger.e(TAG, "want to get current version code but no get package manager!");
            return nDefaultCode;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageNameParam,
                    PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, "not find version for the package name:" + packageNameParam);
        } catch (RuntimeException e) {
            Logger.w(TAG, "RuntimeException, e=" + e.getMessage());
        }
        return nDefaultCode;
    }


}
