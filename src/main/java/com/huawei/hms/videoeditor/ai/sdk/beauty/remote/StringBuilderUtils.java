/*
 * Creates a StringBuilder that already holds the given text, ready for chained appends.
 */
package com.huawei.hms.videoeditor.ai.sdk.beauty.remote;

/**
 * StringBuilderUtils
 **/
public class StringBuilderUtils {
    public static StringBuilder startBuilder(String prevString) {
        return new StringBuilder().append(prevString);
    }
}
