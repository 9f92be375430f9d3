/*
 * Holds the preference files for stored key material and builds a root key from several parts.
 * Each store is a SharedPreferenceUtil named by a fixed prefix chosen by isMLKitApk, plus "_" and
 * the package name, so different packages and modes use separate files. getRootKey combines two
 * random strings, a hash of the device's android_id and 16 random bytes, creating and saving any
 * missing random part first. parseByteArray reads back byte arrays saved in Arrays.toString form.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.huawei.hms.videoeditor.ai.util.StringUtil;

import java.util.Arrays;

public class SecretKeyManager {
    public SharedPreferenceUtil rootKey1Store;

    public SharedPreferenceUtil rootKey2Store;

    public SharedPreferenceUtil rootKey3Store;

    public SharedPreferenceUtil workKeyStore;

    public SharedPreferenceUtil workIvStore;

    public SharedPreferenceUtil rootIvStore;

    public Context context;

    public SecretKeyManager(Context context, String packageName, boolean isMLKitApk) {
        this.context = context;
        workKeyStore = SharedPreferenceUtil.getInstance((isMLKitApk ? "com.huawei.hms.license.work_key_config" : "com.huawei.hms.work_key_config") + "_" + packageName);
        workIvStore = SharedPreferenceUtil.getInstance((isMLKitApk ? "com.huawei.hms.license.work_iv_config" : "com.huawei.hms.work_iv_config") + "_" + packageName);
        rootKey1Store = SharedPreferenceUtil.getInstance((isMLKitApk ? "com.huawei.hms.license.root_key_1st_config" : "com.huawei.hms.root_key_1st_config") + "_" + packageName);
        rootKey2Store = SharedPreferenceUtil.getInstance((isMLKitApk ? "com.huawei.hms.license.root_key_2nd_config" : "com.huawei.hms.root_key_2nd_config") + "_" + packageName);
        rootKey3Store = SharedPreferenceUtil.getInstance((isMLKitApk ? "com.huawei.hms.license.root_key_3rd_config" : "com.huawei.hms.root_key_3rd_config") + "_" + packageName);
        rootIvStore = SharedPreferenceUtil.getInstance((isMLKitApk ? "com.huawei.hms.license.root_iv_config" : "com.huawei.hms.root_iv_config") + "_" + packageName);
    }

    /**
     * An empty stored value counts as missing, so a new 16-character random string is saved with
     * apply, which updates the in-memory preferences at once and writes to disk later.
     */
    public final String getOrCreateValue(SharedPreferenceUtil sp, String key) {
        String value = sp.getString(key, "");
        if (value.isEmpty()) {
            value = RandomStrings.generateRandomString(16);
            sp.editor.putString(key, value).apply();
        }
        return value;
    }

    public final byte[] getRootKey() {
        String rootKey1 = getOrCreateValue(rootKey1Store, "D");
        String rootKey2 = getOrCreateValue(rootKey2Store, "E");
        // The hashed android_id is never stored; it is read from system settings on every call.
        String androidId = Sha256Hasher.hash(Settings.System.getString(context.getContentResolver(), "android_id"));
        String rootKey3Str = rootKey3Store.getString("F", "");
        byte[] rootKey3;
        if (rootKey3Str.isEmpty()) {
            rootKey3 = RandomStrings.generateRandomBytes(16);
            // Saved as Arrays.toString text such as "[12, -3, 7]", which parseByteArray turns back
            // into bytes on later calls.
            rootKey3Store.editor.putString("F", Arrays.toString(rootKey3)).apply();
        } else {
            rootKey3 = parseByteArray(rootKey3Str);
        }

        byte[] rootKey = null;
        try {
            // The only difference between Android O and later and earlier versions is the final
            // boolean; 32 is passed as the requested key length.
            rootKey = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? RootKeyExporter.exportRootKey(rootKey1, rootKey2, androidId, rootKey3, 32, true) : RootKeyExporter.exportRootKey(rootKey1, rootKey2, androidId, rootKey3, 32, false);
        } catch (IllegalArgumentException e) {
            Logger.logError("SecretKeyManager", "getRootKey(): BaseKeyUtil.exportRootKey() throw exception." + e.getMessage());
        }
        // Null when exportRootKey rejects its arguments; callers get no other signal.
        return rootKey;
    }

    public final byte[] parseByteArray(String savedKey) {
        // The substring from index 1 to length-1 is split on ", " to match Arrays.toString output,
        // so "[1, -2, 30]" gives bytes 1, -2 and 30; any piece outside -128..127 makes
        // Byte.parseByte throw NumberFormatException.
        String[] str = StringUtil.substring(savedKey, 1, savedKey.length() - 1).split(", ");
        byte[] keys = new byte[str.length];
        for (int i = 0; i < str.length; i++) {
            keys[i] = Byte.parseByte(str[i]);
        }
        return keys;
    }
}
