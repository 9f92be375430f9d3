/*
 * Classifies the device as "f16" or "f32" by reading /proc/cpuinfo and checking the first "CPU
 * part" value against a fixed set of part IDs. Every other outcome falls back to "f32": a missing
 * file, no matching line, a malformed line or a read error. The method never returns null and
 * never lets an IOException out.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.download.utils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class PhoneTypeUtils {

    // 自定义fp16 cpu part 号
    private static Set<String> fp16CpuPartIds = new HashSet<>();
    static {
        // Entries are compared by exact, case-sensitive equality with the trimmed text after the
        // colon, so they must keep this lower-case "0x" form; "0xD05" would not match.
        fp16CpuPartIds.add("0x803");
        fp16CpuPartIds.add("0x805");
        fp16CpuPartIds.add("0xd05");

        fp16CpuPartIds.add("0x802");
        fp16CpuPartIds.add("0x804");
        fp16CpuPartIds.add("0xd01");
        fp16CpuPartIds.add("0xd40");
        fp16CpuPartIds.add("0xd41");
        fp16CpuPartIds.add("0xd44");

        fp16CpuPartIds.add("0xd0a");
        fp16CpuPartIds.add("0xd0b");
        fp16CpuPartIds.add("0xd0d");
    }

    // f16: 表示支持16位浮点数(fp16)运算加速的设备, f32: 表示不支持16位浮点数(fp16)运算加速的设备
    public static String getPhoneType() {
        File cpuInfoFile = new File("/proc/cpuinfo");
        // A missing file yields "f32" before any stream is opened, so the finally block has
        // nothing to close.
        if (!cpuInfoFile.exists()) {
            return "f32";
        }

        // 读取cpu信息
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(cpuInfoFile);
            inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // only the first "CPU part" line decides the result
                if (line.contains("CPU part")) {
                    // Example: "CPU part\t: 0xd05" trims and splits into "CPU part\t" and "
                    // 0xd05"; parts[1].trim() gives "0xd05", which is in the set, so the result is
                    // "f16".
                    String[] parts = line.trim().split(":");
                    if (parts.length >= 2) {
                        String cpuPartId = parts[1].trim();
                        if (fp16CpuPartIds.contains(cpuPartId)) {
                            return "f16";
                        }
                    }
                    // A matching line with no colon, or with an ID outside the set, returns "f32"
                    // right away.
                    return "f32";
                }
            }

            // Reached only when no line in the file contains "CPU part".
            return "f32";
        } catch (IOException e) {
            SmartLog.e("MLLocalModelManager" , "getPhoneType get stream failed: " + e.getMessage());
            return "f32";
        } finally {
            // Each stream is closed in its own try, so a failed close is logged and does not stop
            // the remaining closes.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager" , "getPhoneType close stream failed: " + e.getMessage());
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager" , "getPhoneType close stream failed: " + e.getMessage());
                }
            }

            // 关闭BufferedReader
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager" , "getPhoneType close stream failed: " + e.getMessage());
                }
            }
        }
    }
}
