/*
 * Looks up a device identifier once through reflection and caches it in static fields for all
 * later callers. getUdid loads a class by name, finds its static no-argument getUDID method and
 * invokes it. It maps each outcome to a cached value: the returned string, or null when the class,
 * the method or a usable value is missing, or an empty string when the call throws or returns an
 * empty string. The static initializer only reads a system property through the CommonUtils
 * reflection helpers and sets udid to null.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceIdUtils {
    /**
     * Set before the lookup runs, so the lookup happens at most once per process even when it
     * fails; later calls return whatever udid holds, including null or "".
     */
    public static boolean initialized;

    public static String udid;

    static {
        // The property is read, but its value is not kept.
        Object obj = CommonUtils.invokeMethod(CommonUtils.getMethod("android.os.SystemProperties", "getBoolean", String.class, boolean.class), null, "ro.config.hwvplayer_land_enable", Boolean.FALSE);
        if (obj instanceof Boolean) {
            ((Boolean) obj).booleanValue();
        }
        udid = null;
    }

    public static String getUdid() {
        // Starts as "", and this is the value cached when the invoked method returns "" or throws,
        // since those paths never reassign it.
        String udidTemp = "";
        if (!initialized) {
            initialized = true;
            Logger.logInfo("PhoneInfoUtils", "getUdidFromSystem");
            String errorMsg = "an error occurs during linkage";
            Class<?> targetClazz;
            try {
                targetClazz = Class.forName("com.huawei.android.os.BuildEx");
            } catch (ClassNotFoundException e) {
                errorMsg = "ClassNotFoundException\uff1a" + e.getMessage();
                Logger.logError("ReflectionUtils", errorMsg);
                targetClazz = null;
            } catch (LinkageError e) {
                Logger.logError("ReflectionUtils", errorMsg);
                targetClazz = null;
            }
            Method method = null;
            if (targetClazz != null && !TextUtils.isEmpty("getUDID")) {
                try {
                    method = targetClazz.getMethod("getUDID", new Class[0]);
                } catch (Exception e) {
                    Logger.logError("ReflectionUtils", "getMethod:" + e.getMessage());
                }
            } else {
                Logger.logWarning("ReflectionUtils", "getMethod param clz or methodname can not be null!");
            }
            if (method != null) {
                try {
                    // Invoked with a null receiver, so getUDID must be a static method.
                    Object udidObj = method.invoke(null);
                    if (udidObj == null) {
                        Logger.logInfo("PhoneInfoUtils", "get udid return null! please check this phone be in whiteList of the device!");
                        udidTemp = null;
                    } else if (udidObj.equals("")) {
                        Logger.logError("PhoneInfoUtils", "this method has exception inner !");
                    } else if (udidObj instanceof String) {
                        udidTemp = (String) udidObj;
                        Logger.logInfo("PhoneInfoUtils", "get udid from system success !");
                    } else {
                        udidTemp = null;
                    }
                } catch (RuntimeException runtimeException) {
                    Logger.logException("PhoneInfoUtils", "get udid from system has RuntimeException!", runtimeException);
                } catch (InvocationTargetException invocationTargetException) {
                    Logger.logIfPresent("PhoneInfoUtils", "get udid from system has exception!", invocationTargetException.getTargetException().getMessage());
                } catch (Exception e) {
                    Logger.logException("PhoneInfoUtils", "get udid from system has exception!", e);
                }
            } else {
                Logger.logInfo("PhoneInfoUtils", "current system version may be too low and can not get udid!");
                udidTemp = null;
            }
            udid = udidTemp;
        }
        return udid;
    }
}
