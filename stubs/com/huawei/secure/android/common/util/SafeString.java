// Stand-in for the secure kit's SafeString (com.huawei.secure.android.common.util), which no
// registry serves; the first commit's FileVerifyUtils cuts a certificate subject value with it.
// A substring that gives "" instead of throwing when the string is null or the indices fall
// outside it.
package com.huawei.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    public static String substring(String str, int beginIndex) {
        return str == null ? "" : substring(str, beginIndex, str.length());
    }

    public static String substring(String str, int beginIndex, int endIndex) {
        if (str == null || beginIndex < 0 || endIndex > str.length() || beginIndex > endIndex) {
            return "";
        }
        return str.substring(beginIndex, endIndex);
    }
}
