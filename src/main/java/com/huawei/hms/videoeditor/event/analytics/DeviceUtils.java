/*
 * Collects device and app facts for analytics events. These include the OS release, model, the
 * ro.build.version.emui property, an app's version name, a phone-or-pad classification, network
 * type and operator, and an AppBundleConfig read from a Bundle. Members are static and
 * independent, and each call reads platform services or system properties directly. Most failure
 * paths log through LogUtils and return a fixed fallback such as "", "Unknown" or a default
 * AppBundleConfig instead of throwing. getDeviceType depends on HVEEventApplication.mContext being
 * set before it is called.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.hms.videoeditor.event.HVEEventApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {
        /**
         * Tag for this class's logging calls; the reflection helper logs under "ReflectionUtils"
         * instead.
         */
        public static final String logTag = "d";

        /**
         * A null bundle gives the no-argument AppBundleConfig. Otherwise fields come from bundle
         * keys in this order: package name, "appid", the service-name entry, "appName", "openHa"
         * and "countryCode". The context's package name is used when "packageName" is missing or
         * empty, and Bundle.getBoolean gives false for an absent "openHa".
         */
        public static AppBundleConfig buildAppConfig(Context context, Bundle bundle) {
            String str = "packageName";
            if (bundle == null) {
                return new AppBundleConfig();
            }
            String string = bundle.getString(str);
            if (string == null || string.equals("")) {
                LogUtils.logDebug(logTag, str + " from bundle is null.");
                string = context.getPackageName();
            }
            return new AppBundleConfig(string, bundle.getString("appid"), bundle.getString("com.huawei.hms.client.service.name:ml-computer-vision"), bundle.getString("appName"), bundle.getBoolean("openHa"), bundle.getString("countryCode"));
        }

        public static String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        /**
         * Needs both ACCESS_NETWORK_STATE and READ_PHONE_STATE; if either check does not return 0,
         * it logs which one is missing and returns "Unknown". With both granted, an active network
         * of type 1 gives "wifi". No active network, or any type other than 0, gives "Unknown",
         * and type 0 is classified by the telephony network type code.
         */
        public static String getNetworkType2(Context context) {
            String str = "Unknown";
            if (context == null) {
                return str;
            }
            String str2 = "android.permission.ACCESS_NETWORK_STATE";
            PackageManager packageManager = context.getPackageManager();
            String str3 = logTag;
            boolean z = true;
            if (packageManager.checkPermission(str2, context.getPackageName()) != 0) {
                z = false;
            }
            if (z) {
                if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) != 0) {
                    z = false;
                }
                if (z) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
                        return "wifi";
                    }
                    if (activeNetworkInfo == null || activeNetworkInfo.getType() != 0) {
                        return str;
                    }
                    // The subtype name is the answer for telephony codes outside the listed
                    // groups. It maps to "3G" only for TD-SCDMA, WCDMA or CDMA2000, ignoring case,
                    // so code 0 with subtype "wcdma" gives "3G" while code 0 with subtype "LTE_CA"
                    // gives "LTE_CA".
                    str = activeNetworkInfo.getSubtypeName();
                    switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return "2G";
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return "3G";
                        case 13:
                            return "4G";
                        default:
                            if (str.equalsIgnoreCase("TD-SCDMA") || str.equalsIgnoreCase("WCDMA") || str.equalsIgnoreCase("CDMA2000")) {
                                return "3G";
                            }
                            return str;
                    }
                }
                LogUtils.logError(str3, "need permission READ_PHONE_STATE");
            } else {
                LogUtils.logError(str3, "need permission ACCESS_NETWORK_STATE");
            }
            return "Unknown";
        }

        /**
         * Looks up the package named by str, not necessarily the caller's own. A null PackageInfo
         * gives "", and an unknown package also gives "" after logging the failure.
         */
        public static String getAppVersionName(Context context, String str) {
            PackageManager packageManager = context.getPackageManager();
            String str2 = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(str, 16384);
                if (packageInfo == null) {
                    return str2;
                }
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("get application version name failed :");
                sb.append(e.getMessage());
                LogUtils.logError(logTag, sb.toString());
                return str2;
            }
        }

    /**
     * Returns "pad" for a large screen of at least 9 inches that reports no fold display, otherwise "phone".
     */
    public static String getDeviceType() {
        return isPad(HVEEventApplication.mContext) ? "pad" : "phone";
    }

    /**
     * Requires a screen-layout size class of at least large, then computes the diagonal in inches
     * from pixels divided by physical dpi. For example, 1600 x 2560 px at 240 dpi on both axes is
     * about 6.67 by 10.67 inches, a diagonal near 12.6. That counts as a pad unless the
     * fold-display property is non-empty.
     */
    private static boolean isPad(Context context) {
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return false;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return Math.sqrt(Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0d) + Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0d)) >= 9.0d && TextUtils.isEmpty(getSystemPropertiesTemp("ro.config.hw_fold_disp", ""));
    }

    /**
     * Reads a system property through android.os.SystemProperties.get(String, String) by reflection.
     *
     * @param key property name
     * @param field value passed as the default
     * @return the property value, or an empty string when it cannot be read
     */
    private static String getSystemPropertiesTemp(String key, String field) {
        Class[] paramTypes = new Class[]{String.class, String.class};
        Method method = null;
        if (!TextUtils.isEmpty("android.os.SystemProperties") && !TextUtils.isEmpty("get")) {
            try {
                method = Class.forName("android.os.SystemProperties").getMethod("get", paramTypes);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                LogUtils.logError("ReflectionUtils", "getMethod:" + e.getMessage());
            } catch (Exception e) {
                LogUtils.logError("ReflectionUtils", "getMethod:" + e.getMessage());
            }
        } else {
            LogUtils.logDebug("ReflectionUtils", "getMethod param className or methodname can not be null!");
        }
        Object invokeMethod = null;
        if (method == null) {
            LogUtils.logDebug("ReflectionUtils", "invoke param method can not be null!");
        } else {
            try {
                // The target is static, so the receiver is null. Any lookup or invocation failure
                // leaves invokeMethod null, and that or a non-String result makes the method
                // return "".
                invokeMethod = method.invoke(null, new Object[]{key, field});
            } catch (InvocationTargetException e) {
                LogUtils.logThrowable("ReflectionUtils", method + " invoke ", e.getTargetException());
            } catch (IllegalArgumentException e) {
                LogUtils.logError("ReflectionUtils", method + ", IllegalArgumentException: " + e.getMessage());
            } catch (Exception e) {
                LogUtils.logError("ReflectionUtils", method + " invoke " + e.getMessage());
            }
        }
        String str = "";
        return invokeMethod instanceof String ? (String) invokeMethod : str;
    }

        /**
         * A null context gives "" instead of touching the telephony service.
         */
        public static String getNetworkOperator2(Context context) {
            if (context == null) {
                return "";
            }
            return ((TelephonyManager) context.getSystemService("phone")).getNetworkOperator();
        }

        public static String getModel() {
            return Build.MODEL;
        }

        /**
         * Calls the one-argument SystemProperties.get by reflection, passing the class as
         * receiver, which a static method ignores. A missing class or method returns null, while
         * any other failure returns "", so callers must handle both.
         */
        public static String getEmuiVersion() {
            String str = null;
            try {
                Class cls = Class.forName("android.os.SystemProperties");
                return (String) cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"ro.build.version.emui"});
            } catch (ClassNotFoundException unused) {
                return str;
            } catch (NoSuchMethodException unused2) {
                return str;
            } catch (Exception unused3) {
                return "";
            }
        }

        public static String getSdkName() {
            return "VideoEditorKit";
        }
}
