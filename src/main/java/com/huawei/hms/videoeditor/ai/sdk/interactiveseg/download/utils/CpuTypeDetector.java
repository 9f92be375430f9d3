/*
 * Chooses the precision tag used in model queries and file paths. It reads the first "CPU part"
 * line of /proc/cpuinfo and returns "f16" when that value is in a fixed set, otherwise "f32".
 * DownloadManager's request and FileManager's paths both embed this result.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils;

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
 * CPUTYPE检测工具类
 */
public class CpuTypeDetector {
    /**
     * Holds CPU part values, as written after the colon in /proc/cpuinfo, that select "f16". The
     * set is filled once in the static block and only read afterwards.
     */
    private static Set<String> supportedCpuParts;

    static {
        supportedCpuParts = new HashSet<>();
        supportedCpuParts.add("0x803");
        supportedCpuParts.add("0x805");
        supportedCpuParts.add("0xd05");
        supportedCpuParts.add("0x802");
        supportedCpuParts.add("0x804");
        supportedCpuParts.add("0xd01");
        supportedCpuParts.add("0xd40");
        supportedCpuParts.add("0xd41");
        supportedCpuParts.add("0xd44");
        supportedCpuParts.add("0xd0a");
        supportedCpuParts.add("0xd0b");
        supportedCpuParts.add("0xd0d");
    }

    /**
     * Falls back to "f32" when the file is missing, when no "CPU part" line exists, when that line
     * has no colon, or when reading fails, because str changes only just before the loop exits.
     */
    public static String getCpuPrecision() {
        String str = "f32";
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "f32";
        }
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Only the first "CPU part" entry decides the precision
                if (readLine.contains("CPU part")) {
                    // For example, "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05".
                    // Trimming the second piece gives "0xd05", which is in the set, so the result
                    // is "f16".
                    String[] split = readLine.trim().split(":");
                    if (split.length < 2) {
                        break;
                    }
                    if (supportedCpuParts.contains(split[1].trim())) {
                        str = "f16";
                    }
                    break;
                }
            }
        } catch (IOException io) {
            // The error is logged and not rethrown, so callers still get a precision string.
            SmartLog.e("MLLocalModelManager", "getPhoneType get stream failed: " + io.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the others
            // close.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException io) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ")
                            .append(io.getMessage()).toString());
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException io) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ")
                            .append(io.getMessage()).toString());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException io) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ")
                            .append(io.getMessage()).toString());
                }
            }
        }
        return str;
    }
}
