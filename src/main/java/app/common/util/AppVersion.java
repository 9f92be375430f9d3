/*
 * Looks up the versionName of an installed package through the context held by ContextHolder. It
 * returns an empty string instead of failing when no context is set, the package is not installed
 * or anything is thrown.
 */
package app.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {

    private static final String TAG = "h";

    public static String getVersionName(String packageName) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e2) {
            SecurityLog.debug(TAG, "getVersion NameNotFoundException : " + e2.getMessage());
            return "";
        } catch (Exception e3) {
            SecurityLog.debug(TAG, "getVersion: " + e3.getMessage());
            return "";
        } catch (Throwable unused) {
            SecurityLog.debug(TAG, "throwable");
            return "";
        }
    }
}
