/*
 * Picks a precision label, "f16" or "f32", by reading /proc/cpuinfo and checking the value of the
 * first "CPU part" line against a fixed set of part codes. Only a listed code gives "f16". A
 * missing file, a line without a value, no "CPU part" line at all or an I/O error all give "f32".
 */
package com.huawei.hms.videoeditor.ai.sdk.beauty.download.utils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.beauty.remote.StringBuilderUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * CpuPrecisionUtils
 **/
public class CpuPrecisionUtils {
    /**
     * Codes are matched as exact, case-sensitive strings after trimming, so "0xD05" would not
     * match the lowercase entry "0xd05".
     */
    private static Set<String> SUPPORTED_CPU_PARTS = new HashSet<String>();

    static {
        SUPPORTED_CPU_PARTS.add("0x803");
        SUPPORTED_CPU_PARTS.add("0x805");
        SUPPORTED_CPU_PARTS.add("0xd05");
        SUPPORTED_CPU_PARTS.add("0x802");
        SUPPORTED_CPU_PARTS.add("0x804");
        SUPPORTED_CPU_PARTS.add("0xd01");
        SUPPORTED_CPU_PARTS.add("0xd40");
        SUPPORTED_CPU_PARTS.add("0xd41");
        SUPPORTED_CPU_PARTS.add("0xd44");
        SUPPORTED_CPU_PARTS.add("0xd0a");
        SUPPORTED_CPU_PARTS.add("0xd0b");
        SUPPORTED_CPU_PARTS.add("0xd0d");
        SUPPORTED_CPU_PARTS.add("0xd03");
    }

    /**
     * Reads the first "CPU part" entry of /proc/cpuinfo; listed parts give "f16", anything else "f32".
     */
    public static String getCpuPrecision() {
        File file = new File("/proc/cpuinfo");
        // With no cpuinfo file nothing is opened and the default "f32" comes back at once.
        if (!file.exists()) {
            return "f32";
        }
        FileInputStream stream = null;
        InputStreamReader inputReader = null;
        BufferedReader bufferedReader = null;
        try {
            stream = new FileInputStream(file);
            inputReader = new InputStreamReader(stream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputReader);
            String text;
            while ((text = bufferedReader.readLine()) != null) {
                // Only the first matching line decides the result. Later cores' "CPU part" lines
                // are never read, even when they hold different codes.
                if (text.contains("CPU part")) {
                    // For example, "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05", and
                    // trimming the second gives "0xd05", which yields "f16". A line with no colon
                    // splits into a single element, which yields "f32".
                    String[] ret = text.trim().split(":");
                    if (ret.length < 2) {
                        return "f32";
                    }
                    String cpuPart = ret[1].trim();

                    return SUPPORTED_CPU_PARTS.contains(cpuPart) ? "f16" : "f32";
                }
            }
        } catch (IOException exception) {
            // The error is only logged, and control falls through to the final "f32" return.
            SmartLog.e("MLLocalModelManager", "getPhoneType get stream failed: " + exception.getMessage());
        } finally {
            // Each close has its own try, so a failure closing one object still lets the others be
            // closed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException exception) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ").append(exception.getMessage()).toString());
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException exception) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ").append(exception.getMessage()).toString());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException exception) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ").append(exception.getMessage()).toString());
                }
            }
        }
        // Reached when no line contains "CPU part", or after an IOException.
        return "f32";
    }
}
