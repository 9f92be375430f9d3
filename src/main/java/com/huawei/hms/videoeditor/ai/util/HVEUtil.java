/*
 * Checks whether a file path points to a usable video or image. Video checks hand the path to
 * CodecUtil.isIllegalVideo. Image checks read the first bytes of the file as a hex key and look it
 * up in FileHelper.FILE_TYPES, so a header counts only when that table maps it to a non-empty
 * type. A zero-prefixed header is resolved from the bytes after it, and one other header is kept
 * only if FileHelper.isDecodable accepts the file.
 */
package com.huawei.hms.videoeditor.ai.util;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.cloudtask.FileHelper;
import com.huawei.hms.videoeditor.ai.cloudtask.LogBuilder;
import com.huawei.hms.videoeditor.ai.cloudtask.Logger;
import com.huawei.hms.videoeditor.ai.cloudtask.VideoCheckResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HVEUtil {
    /**
     * Passes the codec check's result straight back, including null.
     */
    public static VideoCheckResult checkIllegalVideo(String videoPath){

        return CodecUtil.isIllegalVideo(videoPath);
    }

    @KeepOriginal
    public static boolean isVideo(String filePath){
        // Any non-null result from the codec check counts as a video, whatever that result holds.
        return CodecUtil.isIllegalVideo(filePath) != null;
    }

    @KeepOriginal
    public static boolean isLegalImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Logger.w("HVEUtil", "isLegalImage path empty return");
            return false;
        }
        // The hex header is the lookup key, so a header with no non-empty type in the table makes
        // the result false.
        String fileHead = getFileHeader(filePath);
        String type = FileHelper.FILE_TYPES.get(fileHead);
        return type != null && !type.isEmpty();
    }

    /**
     * Returns the hex of the first three bytes, "" when the header is rejected, or null when
     * opening or the first read fails before a value is set.
     */
    private static String getFileHeader(String filePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = FileHelper.openInputStream(new File(filePath));
            // A file shorter than three bytes leaves the rest of the array zero, and those zeros
            // still go into the hex string; an empty file therefore reads as "000000".
            byte[] bytes = new byte[3];
            int read = is.read(bytes, 0, 3);
            Logger.d("FileTypeUtil", "getFileHeader, is.read :" + read);
            value = FileHelper.bytesToHex(bytes);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            // a zero-prefixed header is identified by the bytes that follow it
            if (value.equals("000000")) {
                byte[] nextBytes = new byte[9];
                // End of stream returns -1, which also passes this test; the nine following bytes
                // must then match the expected sequence exactly, ignoring case, or the header is
                // rejected as "". Only a read of 0 leaves value at "000000".
                if (is.read(nextBytes, 0, 9) != 0) {
                    value = FileHelper.bytesToHex(nextBytes);
                    if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase("186674797068656963")) {
                        // A match is reported under the zero-prefix key rather than the nine-byte
                        // hex, so the table lookup uses that key.
                        return FileHelper.isDecodable(filePath) ? "000000" : "";
                    }
                    return "";
                }
            }
            // this header only counts when the file can be decoded
            if (value.equals("49492A")) {
                return FileHelper.isDecodable(filePath) ? value : "";
            }
        } catch (FileNotFoundException e) {
            Logger.w("FileTypeUtil", "File is not found. " + e.getMessage());
        } catch (IOException e) {
            Logger.w("FileTypeUtil", "Fail to read is. " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogBuilder.appendAndLog(e, LogBuilder.create("Fail to close is. "), "FileTypeUtil");
                }
            }
        }
        Logger.d("FileTypeUtil", "FileHeader:" + value);
        return value;
    }
}
