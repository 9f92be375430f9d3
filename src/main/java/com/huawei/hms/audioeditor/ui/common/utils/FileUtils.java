/*
 * Builds and creates the editor's working directories, writes byte arrays to files and deletes
 * files or whole directory trees. getProjectDir and getRecorderPath both build on getAudioEditDir,
 * which picks the public Music folder when external storage is mounted and the app cache folder
 * otherwise, and then create their subfolder through createDirectory. IO errors are logged through
 * SmartLog rather than thrown, so callers learn nothing of a failed write.
 */
package com.huawei.hms.audioeditor.ui.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File utilities
 *
 */
public class FileUtils {
    /**
     * Resolved once, when the class loads, so later changes to the storage state don't move it.
     */
    public static final String musicDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();

    public static String getProjectDir(Context context) {
        String projectDir = getAudioEditDir(context) + "/project";
        createDirectory(projectDir);
        return projectDir;
    }

    /**
     * Delete files
     *
     * @param file the file
     */
    public static void deleteFileSafely(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File item : listFiles) {
                    deleteFileSafely(item);
                }
            }
        }
        File to = new File(file.getParent() + File.separator + System.currentTimeMillis());
        if (!file.renameTo(to)) {
            SmartLog.e("FileUtils", "deleteFileSafely file.renameTo fail!");
        }
        to.delete();
    }

    public static void deleteFile(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        deleteFileSafely(new File(fileUrl));
    }

    /**
     * With isContinue true, the bytes are appended by seeking to the current length; otherwise the
     * file is truncated and overwritten.
     */
    public static void writeFile(byte[] byteArr, String filePath, boolean isContinue) {
        FileOutputStream fileOutputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            File file = new File(filePath);
            if (isContinue) {
                randomAccessFile = new RandomAccessFile(file, "rw");
                randomAccessFile.seek(file.length());
                randomAccessFile.write(byteArr);
            } else {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(byteArr);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            SmartLog.e("FileUtils", e.getMessage());
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException closeException) {
                SmartLog.e("Failed to close stream.", closeException.getMessage());
            }
        }
    }

    public static String getRecorderPath(Context context) {
        String recoderPath = getAudioEditDir(context) + "/recorder";
        // createDirectory returns false both on failure and when the folder already exists, so
        // isDirectory tells the two apart; only a real failure yields an empty string.
        if (!createDirectory(recoderPath) && !new File(recoderPath).isDirectory()) {
            return "";
        }
        return recoderPath;
    }

    /**
     * Returns true only when this call created the folder; an existing path gives false.
     */
    public static boolean createDirectory(String directoryPath) {
        File dir = new File(directoryPath);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return false;
    }

    public static String getAudioEditDir(Context context) {
        String product_dir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            product_dir = musicDirectory + "/AudioEdit";
        } else {
            product_dir = context.getCacheDir().getPath() + "/AudioEdit";
        }
        return product_dir;
    }
}
