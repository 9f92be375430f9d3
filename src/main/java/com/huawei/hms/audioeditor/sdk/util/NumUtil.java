/*
 * Treats two doubles, or two floats, as equal when they differ by less than 1e-5, so rounding
 * noise does not count.
 */
package com.huawei.hms.audioeditor.sdk.util;

@KeepOriginal
public class NumUtil {
    private static final String TAG = "NumUtil";

    public static boolean isEquals(double num1, double num2) {
        return Math.abs(num1 - num2) < 1e-5;
    }

    public static boolean isEquals(float num1, float num2) {
        return Math.abs(num1 - num2) < 1e-5f;
    }
}
