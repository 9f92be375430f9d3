/*
 * Reads /proc/cpuinfo line by line and reports "f16" when the first "CPU part" value it finds is
 * in a fixed set of part codes, and "f32" otherwise. The set is filled once by the static block
 * when the class loads, so detectPrecision needs no setup and keeps no other state.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.utils;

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

//手机类型检测器
public class CpuPrecisionDetector {

    //使用set存储不同手机 "CPU part"部分不同的值，这些不同值确定手机的模型版本
    private static Set<String> fp16CpuParts = new HashSet<>();

    static {
        // Values are matched as exact strings after trimming, so case and the "0x" prefix must
        // match the text cpuinfo prints.
        fp16CpuParts.add("0x803");
        fp16CpuParts.add("0x805");
        fp16CpuParts.add("0xd05");
        fp16CpuParts.add("0x802");
        fp16CpuParts.add("0x804");
        fp16CpuParts.add("0xd01");
        fp16CpuParts.add("0xd40");
        fp16CpuParts.add("0xd41");
        fp16CpuParts.add("0xd44");
        fp16CpuParts.add("0xd0a");
        fp16CpuParts.add("0xd0b");
        fp16CpuParts.add("0xd0d");
    }


    //检测手机平台类精度(f32/f16)
    public static String detectPrecision() {
        // 设置默认值为f32
        String precision = "f32";

        File platformFile = new File("/proc/cpuinfo");
        //如果不存在platformFile文件，则直接返回默认f32
        if (!platformFile.exists()) {
            // A missing file is not an error; the device is simply treated as f32.
            return precision;
        }

        //将文件内容编码为UTF-8的字符串，并按行读入
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        String line = "";
        // The loop ends only through break: at end of file, or right after the first "CPU part"
        // line.
        boolean runnable = true;

        try {
            fis = new FileInputStream(platformFile);
            isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
            br = new BufferedReader(isr);

            while (runnable) {
                line = br.readLine();
                if (line == null) {
                    break;
                }

                // Only the first matching line decides the result. For example, "CPU part\t:
                // 0xd05" splits into "CPU part\t" and " 0xd05", trims to "0xd05", is found in the
                // set, and gives f16.
                if (line.contains("CPU part")) {
                    //分割字符串并去掉首尾空格
                    String[] parts = line.trim().split(":");
                    if (parts.length < 2) {
                        // A line with no colon returns f32 at once; the finally block still closes
                        // the streams.
                        return "f32";
                    }

                    String cpuPart = parts[1].trim();
                    //判断字符串是否在set列表中
                    if (fp16CpuParts.contains(cpuPart)) {
                        precision = "f16";
                    }
                    break;
                }
            }

        }catch (IOException e) {
            // On a read error the result stays f32, because precision is set to f16 only just
            // before the break.
            SmartLog.e("MLLocalModelManager", "getPhoneType get stream failed: " + e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the others
            // be closed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ").append(e.getMessage()).toString());
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ").append(e.getMessage()).toString());
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", StringBuilderUtils.startBuilder("getPhoneType close stream failed: ").append(e.getMessage()).toString());
                }
            }
        }

        return precision;

    }
}
