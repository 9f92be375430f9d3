// Stand-in of the audio SDK's engine: its file helpers, as the editor calls them.
package com.huawei.hms.audioeditor.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecoder;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** Name without directory and extension: "/a/b.mp3" gives "b". */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Extension without the dot: "/a/b.mp3" gives "mp3", none gives "". */
    public static String getFileExtensionName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** Whether the file holds an audio stream that the engine decodes. */
    public static boolean isContainsAudio(String path) {
        return AudioDecoder.probe(path) != null;
    }

    /** Whether the directory exists (or can be made) and is writable. */
    public static boolean checkFileWritePermission(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        return (file.isDirectory() || file.mkdirs()) && file.canWrite();
    }

    public static boolean isLowMemory(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }

    public static void deleteWithoutToast(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                SmartLog.w("FileUtil", "delete failed " + path);
            }
        }
    }

    /** Tells the media scanner about a new file. */
    public static void notifyMedia(Context context, String path) {
        if (context != null && !TextUtils.isEmpty(path)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
