/*
 * Stores and reads waveform thumbnail data for an audio file as JSON, in a cache folder named by
 * the first ten characters of the file's digest. getCachePath or getExternalCachePath resolves
 * that folder under the app's internal files or external cache directory. writeThumbnailData
 * serialises a ThumbnailData into it, and readThumbnailData parses its file_db file back. Both are
 * synchronized on the one shared instance, so a read and a write through it cannot interleave.
 */
package com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.helper.ErrorReporter;
import com.huawei.hms.audioeditor.sdk.util.FileDigest;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ThumbnailHelper {
    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the instance
     * lazily and only once.
     */
    private static class SingletonHolder {
        private static ThumbnailHelper instance = new ThumbnailHelper();
    }

    public static ThumbnailHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * serializeSpecialFloatingPointValues lets NaN and infinite values in the thumbnail data be
     * written as JSON instead of making toJson throw.
     */
    private volatile Gson gson = new GsonBuilder().
            serializeSpecialFloatingPointValues().
            create();

    /**
     * Returns null when the digest, the app context or its files directory is unavailable. Unlike
     * getExternalCachePath it does not create the folder, so writeThumbnailData's mkdirs has to
     * make it later.
     */
    public String getCachePath(String fileName) throws IOException {
        String md5Path = FileDigest.getFileDigest(new File(fileName), true);
        if (md5Path == null) {
            return null;
        }
        // Only the first ten digest characters name the folder, giving paths of the form
        // .../audioCache/<ten chars>.
        md5Path = md5Path.substring(0, 10);
        if (HAEApplication.getInstance().getAppContext() == null ||
                HAEApplication.getInstance().getAppContext().getFilesDir() == null) {
            return null;
        }
        String cacheFilePath = HAEApplication.getInstance().getAppContext().
                getFilesDir().
                getCanonicalPath() +
                File.separator +
                "audioCache" +
                File.separator +
                md5Path;
        return cacheFilePath;

    }


    public String getExternalCachePath(String fileName) throws IOException {
        String md5Path = FileDigest.getFileDigest(new File(fileName), true);
        if (md5Path == null) {
            return null;
        }
        md5Path = md5Path.substring(0, 10);
        if (HAEApplication.getInstance().getAppContext() == null ||
                HAEApplication.getInstance().getAppContext().getExternalCacheDir() == null) {
            return null;
        }
        String cacheFilePath = HAEApplication.getInstance().getAppContext().
                getExternalCacheDir().
                getCanonicalPath() +
                File.separator +
                "audioCache" +
                File.separator +
                md5Path;
        // The folder is created here, so callers get a path that exists unless mkdirs fails; that
        // failure is only logged and the path is still returned.
        File cacheFile = new File(cacheFilePath);
        if (!cacheFile.exists()) {
            if (!cacheFile.mkdirs()) {
                SmartLog.e("ThumbnailHelper", "create the cache path failed.");
            }
        }
        return cacheFilePath;
    }

    /**
     * Writes the JSON to cacheFileName/fileName, replacing any earlier file. IO errors are logged,
     * not thrown, so callers cannot tell whether the write succeeded. readThumbnailData only finds
     * data written with fileName "file_db".
     */
    public synchronized void writeThumbnailData(ThumbnailData thumbnailData, String cacheFileName, String fileName) {
        String json = gson.toJson(thumbnailData);
        // Ensures a trailing separator so the plain concatenation below forms a child path, e.g.
        // "/c/abc" plus "file_db" becomes "/c/abc/file_db".
        if (!cacheFileName.endsWith(File.separator)) {
            cacheFileName = ErrorReporter.builder(cacheFileName).append(File.separator).toString();
        }
        BufferedWriter bw = null;
        OutputStreamWriter writer = null;
        try {
            // If a folder already exists, no exception is thrown.
            if (!new File(cacheFileName).mkdirs()) {
                SmartLog.e("ThumbnailHelper", "create dir failed!");
            }
            File file = new File(cacheFileName + fileName);
            // The old file is deleted and FileOutputStream recreates it; with append set to false,
            // the new JSON fully replaces the old content.
            if (file.exists()) {
                if(!file.delete()){
                    SmartLog.e("ThumbnailHelper", "delete old file failed");
                }
            } else {
                if(!file.createNewFile()){
                    SmartLog.e("ThumbnailHelper", "create new file failed");
                }
            }
            writer = new OutputStreamWriter(new FileOutputStream(file, false), Charset.defaultCharset());
            bw = new BufferedWriter(writer);
            bw.write(json);
        } catch (IOException e) {
            SmartLog.e("ThumbnailHelper", "writeDataToFile Error :" + e.getMessage());
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    SmartLog.e("ThumbnailHelper", e.getMessage());
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    SmartLog.e("ThumbnailHelper", e.getMessage());
                }
            }
        }
    }

    /**
     * Opens a buffered stream to path, creating parent folders and the file if needed; isAppend
     * keeps existing bytes instead of truncating. Returns null for an empty path, a path with no
     * separator, or an IOException, so callers must check for null.
     */
    public static BufferedOutputStream createOutputStream(String path, boolean isAppend) {
        BufferedOutputStream stream = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            //Check whether the path exists. If no, create the path.
            int parentPathIndex = path.lastIndexOf(File.separator);
            if (parentPathIndex == -1) {
                return null;
            }
            
            String parentPath = path.substring(0, parentPathIndex);
            File parentPathFile = new File(parentPath);
            if (!parentPathFile.exists()) {
                // If a folder already exists, no exception is thrown
                if (!parentPathFile.mkdirs()) {
                    SmartLog.e("ThumbnailHelper", "create the parent path failed.");
                }
            }

            File pcmFile = new File(path);
            if (!pcmFile.exists()) {
                if (!pcmFile.createNewFile()) {
                    SmartLog.e("ThumbnailHelper", "create the target file failed.");
                }
            }
            stream = new BufferedOutputStream(new FileOutputStream(pcmFile, isAppend));
        } catch (IOException e) {
            SmartLog.e("GetBufferedOutputStreamFromFile exception", e.getMessage());
        }
        return stream;
    }

    /**
     * Reads cacheFileName/file_db. A null folder, a missing or unreadable file, or malformed JSON
     * all return null, so callers get null when there is no usable cached thumbnail.
     */
    public synchronized ThumbnailData readThumbnailData(String cacheFileName) {
        ThumbnailData thumbnailData = null;
        String dbFileName = "file_db";
        if (cacheFileName == null) {
            SmartLog.e("ThumbnailHelper", "Can not create cacheFile");
            return thumbnailData;
        }
        dbFileName = ErrorReporter.builder(cacheFileName).append(File.separator).append(dbFileName).toString();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(dbFileName), "UTF-8"));
            char[] chars = new char[2048];
            int len;
            StringBuilder stringBuilder = new StringBuilder();
            // Appends only the len characters filled by each read, so a final partial chunk adds
            // no leftover characters from the previous one.
            while ((len = reader.read(chars)) != -1) {
                stringBuilder.append(new String(chars, 0, len));
            }
            Gson gson = new Gson();
            thumbnailData = gson.fromJson(stringBuilder.toString(), ThumbnailData.class);

        } catch (JsonSyntaxException exception) {
            SmartLog.i("ThumbnailHelper", "JsonSyntaxException");
        } catch (IOException e) {
            SmartLog.i("ThumbnailHelper", "No DB FILE");
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                ErrorReporter.logError(e, ErrorReporter.builder("ReadThumbnailData Error :"), "ThumbnailHelper");
            }
        }
        return thumbnailData;
    }

    /**
     * A null map gives 0. Both values must be stored as Long, because the casts unbox them: a
     * missing key or another number type throws.
     */
    public long computePosition(HashMap<String, Object> waveArray, int index) {
        if (waveArray == null) {
            return 0;
        }
        long startTime = (long) waveArray.get("start_time");
        long spaceTime = (long) waveArray.get("space_time");
        // start_time 1000, space_time 300: index 2 returns 1600.
        return startTime + spaceTime * index;
    }
}
