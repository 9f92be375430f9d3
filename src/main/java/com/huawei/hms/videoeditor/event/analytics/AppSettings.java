/*
 * Gathers the application's identity and service settings into a value with final fields. These
 * come from the ConnectInstance options, the package, manifest metadata and a secure system
 * setting. loadSettings is the builder that reads these sources. Its private helpers each read one
 * source and fall back to an empty or "UNKNOWN" value when a package-manager lookup fails, instead
 * of propagating the failure. Equality and hashing use only appId and apiKey, and toString prints
 * asterisks in place of the key, fingerprint and URL lists.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;

import connect.ConnectInstance;
import connect.ConnectOptions;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppSettings {
    public final String appId;
    public final String apiKey;
    public final String packageName;
    public final String sdkVersion;
    public final Boolean acceptHa;
    public final String region;

    /**
     * Arguments are positional: the first three become appId, apiKey and packageName, the fifth
     * becomes sdkVersion, then come the Boolean flag and region.
     */
    public AppSettings(String str, String str2, String str3,  String str4,String str5, Boolean bool,
                       String str6, List<String> list, List<String> list2, Map<String, Object> map) {
        this.appId = str;
        this.apiKey = str2;
        this.packageName = str3;
        this.sdkVersion = str5;
        this.acceptHa = bool;
        this.region = str6;
    }

   public static AppSettings loadSettings(Context context) {
       List<String> serviceUrls = new ArrayList<>();
       List<String> haCollectorUrls = new ArrayList<>();
       Context context2;
       // A null context falls back to the one held by ConnectInstance; if that is also null the
       // call fails with IllegalStateException.
       if (context == null) {
           context2 = ConnectInstance.getInstance().getContext();
       } else {
           context2 = context;
       }
       if (context2 == null) {
           throw new IllegalStateException("Context not found.");
       }
       ConnectOptions config = ConnectInstance.getInstance().getOptions();

       String region = config.getString(ConfigKeys.REGION);
        String packageName = getPackageName(context2, config);
        String appId = config.getString(ConfigKeys.APP_ID);
        // Without a configured app id, the package name doubles as the id.
        if (appId == null) {
            appId = packageName;
        } else {
            LogUtils.logInfo("AgConnectInfo", "packageName: " + packageName);
        }
        String apiKey = config.getString(ConfigKeys.API_KEY);
        String certFingerprint = getCertificateFingerPrint(context2);
       String serviceUrlConfig = config.getString(ConfigKeys.SERVICE_URLS);
       if (serviceUrlConfig != null) {
           // comma separated hosts, normalized to https URLs ending with "/"
           for (String url : serviceUrlConfig.split(",")) {
               String serviceUrl = url.trim().toLowerCase(Locale.ENGLISH);
               if (!serviceUrl.startsWith("http://") && !serviceUrl.startsWith("https://")) {
                   serviceUrl = "https://" + serviceUrl;
               }
               if (!serviceUrl.endsWith("/")) {
                   serviceUrl = serviceUrl + "/";
               }
               serviceUrls.add(serviceUrl);
           }
       }
       String haCollectorUrlConfig = config.getString(ConfigKeys.HA_COLLECTOR_URLS);
       if (haCollectorUrlConfig != null) {
           // comma separated hosts, normalized to https URLs
           for (String url : haCollectorUrlConfig.split(",")) {
               String haCollectorUrl = url.trim().toLowerCase(Locale.ENGLISH);
               if (!haCollectorUrl.startsWith("http://") && !haCollectorUrl.startsWith("https://")) {
                   haCollectorUrl = "https://" + haCollectorUrl;
               }
               haCollectorUrls.add(haCollectorUrl);
           }
       }
       String sdkVersion = getSdkVersion(context2);
       // True only when the secure setting is exactly 1; a missing setting reads as the default 0
       // and so gives false.
       Boolean acceptHa = Settings.Secure.getInt(context2.getContentResolver(), "hw_app_analytics_state", 0) == 1;

       return new AppSettings(appId, apiKey, packageName, certFingerprint, sdkVersion, acceptHa, region,
               serviceUrls, haCollectorUrls, new HashMap<>());
   }

    /**
     * The configured package name wins; the context's own package name is used only when the
     * option is absent.
     */
    private static String getPackageName(Context context, ConnectOptions config) {
        String packageName2 = config.getString(ConfigKeys.PACKAGE_NAME);
        if (packageName2 == null) {
            return context.getPackageName();
        }
        LogUtils.logInfo("AgConnectInfo", "packageName: " + packageName2);
        return packageName2;
    }

    /**
     * Looks up this app's package and takes its first signature. A package with no signatures
     * passes null on, which yields "", and lookup failures and runtime errors also give "".
     */
    private static String getCertificateFingerPrint(Context context) {
        Signature signature = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 64);
            if (packageInfo != null) {
                Signature[] signatureArr = packageInfo.signatures;
                if (signatureArr != null && signatureArr.length > 0) {
                    signature = packageInfo.signatures[0];
                    LogUtils.logInfo("AgConnectInfo", "signature is not null ");
                } else {
                    LogUtils.logInfo("AgConnectInfo", "signature is null ");
                }
            }
            return getCertificateFingerPrint(signature);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        } catch (RuntimeException e2) {
            return "";
        }
    }

    /**
     * Colon separated upper-case SHA-256 of the signature, "" without a signature, null if hashing fails.
     */
    private static String getCertificateFingerPrint(Signature signature) {
        if (signature == null) {
            return "";
        }
        String str = "SHA256";
        try {
            byte[] byteArray = signature.toByteArray();
            StringBuffer stringBuffer = new StringBuffer();
            MessageDigest instance = MessageDigest.getInstance(str);
            instance.reset();
            instance.update(byteArray);
            byte[] digest = instance.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 255 turns the signed byte into 0..255 before hex conversion, so
                // byte -1 becomes "ff". A single digit such as "a" is padded to "0a", so every
                // byte gives two characters joined by colons, as in "0A:FF" after upper-casing.
                String hexString = Integer.toHexString(digest[i] & 255);
                if (hexString.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(hexString);
                if (i != digest.length - 1) {
                    stringBuffer.append(":");
                }
            }
            return stringBuffer.toString().toUpperCase(Locale.ENGLISH);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Reads the service-name metadata entry, first from the installed application's info and, if
     * that yields empty, from the package archive at the app's source directory. The first lookup
     * swallows lookup and runtime failures, leaving "" so the fallback still runs. In the
     * fallback, any missing archive, bundle or key gives "UNKNOWN".
     */
    private static String getSdkVersion(Context context) {
        BaseBundle bundle;
        String str = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
                if (bundle != null) {
                    str = bundle.getString("com.huawei.hms.client.service.name:ml-computer-vision", "");
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
        }
        if (TextUtils.isEmpty(str)) {
            // fall back to the metadata of the installed package archive
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(context.getApplicationInfo().sourceDir, 128);
            if (packageArchiveInfo != null) {
                bundle = packageArchiveInfo.applicationInfo.metaData;
                if (bundle != null) {
                    str = bundle.getString("com.huawei.hms.client.service.name:ml-computer-vision", "UNKNOWN");
                } else {
                    str = "UNKNOWN";
                }
            } else {
                str = "UNKNOWN";
            }
        }
        return str;
    }

    /**
     * Settings are equal when appId and apiKey match, nulls included; package name, region and the
     * other fields are ignored, consistent with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppSettings)) {
            return false;
        }
        AppSettings appSettings = (AppSettings) obj;
        String str = this.appId;
        // Reference equality covers both values being null; otherwise a null on this side makes
        // them unequal.
        if (str != appSettings.appId && (str == null || !str.equals(appSettings.appId))) {
            return false;
        }
        String str2 = this.apiKey;
        return str2 == appSettings.apiKey || (str2 != null && str2.equals(appSettings.apiKey));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.appId, this.apiKey});
    }

    /**
     * appId is printed after a "**" prefix, so appId "123" shows as "appId=**123". The key,
     * fingerprint and URL lists are shown only as asterisks.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("appId=");
        sb.append("**");
        sb.append(this.appId);
        sb.append(", apiKey=");
        sb.append("**");
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", certFingerprint=");
        sb.append("**");
        sb.append(", sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", acceptHa=");
        sb.append(this.acceptHa);
        sb.append(", region=");
        sb.append(this.region);
        sb.append(", serviceUrls=");
        sb.append("*");
        sb.append(", haCollectorUrls=");
        sb.append("*");
        return sb.toString();
    }
}
