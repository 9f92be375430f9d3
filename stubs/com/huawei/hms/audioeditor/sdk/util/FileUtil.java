// Stand-in of the audio SDK's engine: its file helpers, as the editor calls them.
package com.huawei.hms.audioeditor.sdk.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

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

    /** Whether a file of that name can be made in the directory (which is made if missing). */
    public static boolean checkFileWritePermission(String dir, String name) {
        return checkFileWritePermission(dir) && !TextUtils.isEmpty(name) && name.indexOf('/') < 0;
    }

    /** Whether the app may write files: its own folders need no permission since Android 10. */
    public static boolean checkStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;
    }

    /** A plain file name: not blank, no path separator or reserved character. */
    public static boolean isFileNameAvable(String name) {
        return !TextUtils.isEmpty(name) && !name.matches(".*[\\\\/:*?\"<>|].*");
    }

    /** The default folder of separated parts. */
    public static String getAudioSeparateStorageDirectory(Context context) {
        return new File(context.getExternalFilesDir(null), "separation").getPath();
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
