/*
 * Chooses between the f16 and f32 model variants by reading the first "CPU part" line of
 * /proc/cpuinfo and matching its id against a fixed set. The set is filled once when the class
 * loads and is only read afterwards. A missing file, a read error, a line without a colon or an id
 * not in the set all give f32.
 */
package com.huawei.hms.videoeditor.ai.humantracking.download.utils;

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
    /**
     * Part ids are compared as exact trimmed text, so case matters: "0xD05" would not match
     * "0xd05".
     */
    private static Set<String> cpuPartIds = new HashSet<>();

    static {
        // CPU part ids for which the f16 model is loaded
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
     * 获取机型数据类型
     *
     * @return 机型数据类型： f16(扩展半精度数据类型) 或者 f32(单精度浮点型数据类型)
     */
    public static String getPhoneType() {
        // This default is returned unless a listed part id is found.
        String dataType = "f32";
        File cpuInfoFile = new File("/proc/cpuinfo");
        if (!cpuInfoFile.exists()) {
            return dataType;
        }
        FileInputStream fstream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader in = null;
        try {
            fstream = new FileInputStream(cpuInfoFile);
            inputStreamReader = new InputStreamReader(fstream, StandardCharsets.UTF_8);
            in = new BufferedReader(inputStreamReader);
            String lines;
            // Only the first "CPU part" line decides the result. On a device whose cores report
            // different part ids, whichever id appears first wins.
            while ((lines = in.readLine()) != null) {
                if (lines.contains("CPU part")) {
                    // cpuPartInfo例子：CPU part	: 0x803
                    String cpuPartInfo = lines.trim();
                    // Splitting "CPU part\t: 0x803" on ':' gives ["CPU part\t", " 0x803"], and
                    // trimming the second element yields "0x803". A line with no colon gives one
                    // element and leaves f32.
                    String[] cpuPartType = cpuPartInfo.split(":");
                    if (cpuPartType.length >= 2) {
                        String cpuPartId = cpuPartType[1].trim();
                        // 根据CPU型号判断所加载模型的数据类型，只有当CPU型号属于指定型号列表里面才加载f16模型，其余机型默认加载单精度浮点型模型
                        if (cpuPartIds.contains(cpuPartId)) {
                            dataType = "f16";
                        }
                    }
                    // Stops even when the id is not in the set, so later CPU part lines are never
                    // checked.
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure always returns f32, because the only assignment of f16 is followed by
            // a break out of the read loop.
            SmartLog.e("MLLocalModelManager", "getPhoneType get stream failed: " + e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the others
            // be closed.
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", "getPhoneType close stream failed: " + e.getMessage());
                }
            }
        }
        return dataType;
    }
}
