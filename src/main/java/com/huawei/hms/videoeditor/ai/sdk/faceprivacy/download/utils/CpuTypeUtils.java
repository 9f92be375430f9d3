/*
 * Picks the precision label used for model downloads, "f16" or "f32", from the CPU part ID the
 * kernel reports in /proc/cpuinfo. Besides that file, its only input is a fixed set of part IDs
 * filled once in the static block. getPhoneType reads the file again on every call and keeps no
 * answer between calls.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils;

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

public class CpuTypeUtils {

    /**
     * Filled only by the static initializer below and afterwards only read, through contains in
     * getPhoneType.
     */
    private static Set<String> cpuPartIds = new HashSet<>();

    static {
        cpuPartIds.add("0x803");
        cpuPartIds.add("0x805");
        cpuPartIds.add("0xd05");
        cpuPartIds.add("0x802");
        cpuPartIds.add("0x804");
        cpuPartIds.add("0xd01");
        cpuPartIds.add("0xd40");
        cpuPartIds.add("0xd41");
        cpuPartIds.add("0xd44");
        cpuPartIds.add("0xd0a");
        cpuPartIds.add("0xd0b");
        cpuPartIds.add("0xd0d");
    }

    /**
     * Returns "f16" if the CPU part read from /proc/cpuinfo is in the known set, else "f32".
     */
    public static String getPhoneType() {
        // Without the file, as on a system that has no /proc, the label falls back to f32.
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "f32";
        }
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            InputStreamReader streamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(streamReader);
            for (String str = ""; (str = bufferedReader.readLine()) != null; ) {
                // The first matching line decides the result; later lines are never read.
                if (str.contains("CPU part")) {
                    String[] cpuInfo = str.trim().split(":");
                    if (cpuInfo.length < 2) {
                        return "f32";
                    }
                    // A line such as "CPU part\t: 0xd05" splits on ":" and, after trimming, yields
                    // "0xd05", which is in the set and so gives f16; a part ID outside the set
                    // gives f32.
                    String cpuPartId = cpuInfo[1].trim();
                    if (cpuPartIds.contains(cpuPartId)) {
                        return "f16";
                    } else {
                        return "f32";
                    }
                }
            }
        } catch (IOException e) {
            SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType get stream failed: ").append(e.getMessage()).toString());
        } finally {
            // These closes also run after the early returns inside the loop, because finally
            // executes on return.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ").append(ex.getMessage()).toString());
                }
            }
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ").append(ex.getMessage()).toString());
                }
            }
        }
        // Reached when no "CPU part" line exists or reading failed.
        return "f32";
    }
}
