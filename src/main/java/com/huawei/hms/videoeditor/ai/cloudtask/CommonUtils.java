/*
 * Static helpers for the AI cloud-task code: file I/O behind path checks, bitmap decoding with
 * sampling and EXIF rotation, SHA-256 hashing and hex conversion, reflection, JSON field access,
 * HTTP request building for both the HMS network client and OkHttp, GL shader helpers and a
 * connectivity check. The class holds no state of its own; the only outside state it reads is the
 * application singletons used for request headers, encryption keys and the app context. Several
 * helpers build on each other: openInputStream and openOutputStream guard readFileToString and
 * saveBitmapAsJpeg, getSystemProperty combines getMethod with invokeMethod, and getMediaDimensions
 * reuses decodeFileScaled.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIApplicationSetting;
import com.huawei.hms.videoeditor.ai.util.CountryResolver;
import com.huawei.hms.videoeditor.ai.util.PackageUtils;
import com.huawei.hms.videoeditor.ai.util.StringUtil;
import com.huawei.secure.android.common.encrypt.aes.AesGcm;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    // unit: 1 = bytes, 2 = KB, 3 = MB, 4 = GB; any other value yields 0
    public static long getFileSize(String path, int unit) {
        File file = new File(path);
        long size = 0;
        // A directory yields size 0 and is only logged. A missing path is created as an empty
        // file, so it also reports 0.
        if (file.isDirectory()) {
            Logger.error("FileSizeUtil", "please input file,not directory");
        } else if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                // The size is taken from available() on a fresh stream rather than from
                // File.length().
                size = fileInputStream.available();
            } catch (IOException e) {
                Logger.error("FileSizeUtil", "getFileSize IOException");
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        Logger.error("FileSizeUtil", "getFileSize IOException");
                    }
                }
            }
        } else {
            try {
                Logger.info("FileSizeUtil", "file.createNewFile" + file.createNewFile());
            } catch (IOException e) {
                Logger.error("FileSizeUtil", "getFileSize IOException");
            }
            Logger.error("FileSizeUtil", "getFileSize file not exists");
        }
        // The quotient is formatted to two decimals, parsed back and then truncated by longValue.
        // For example, 1536 bytes with unit 2 gives 1.5, then "1.50", then 1.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        try {
            switch (unit) {
                case 1:
                    return Double.valueOf(decimalFormat.format((double) size)).longValue();
                case 2:
                    return Double.valueOf(decimalFormat.format(size / 1024.0d)).longValue();
                case 3:
                    return Double.valueOf(decimalFormat.format(size / 1048576.0d)).longValue();
                case 4:
                    return Double.valueOf(decimalFormat.format(size / 1.073741824E9d)).longValue();
                default:
                    return 0L;
            }
        } catch (NumberFormatException e) {
            Logger.error("FileSizeUtil", LogBuilder.create("").append(e.getMessage()).toString());
            return 0L;
        }
    }

    /**
     * Reads only the image bounds first, picks a sample size from them, then decodes the pixels.
     * Returns null if decoding throws.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            // The larger of the two rounded ratios wins, so both sides fit roughly within the
            // request. For example, 4000x3000 with a request of 1000x1000 gives max(4, 3) = 4.
            options.inSampleSize = Math.max(Math.round((float) options.outWidth / reqWidth),
                    Math.round((float) options.outHeight / reqHeight));
        } else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            Logger.error("BitmapDecodeUtils", LogBuilder.create("decodeFile failed :").append(e.getMessage()).toString());
        }
        return bitmap;
    }

    /**
     * With a null or empty header map, the body is ignored and no method is set, so the request
     * keeps the builder's default.
     */
    public static Submit<ResponseBody> newHttpSubmit(HttpClient httpClient, String url, Map<String, String> headers, String body) {
        Request.Builder requestBuilder = httpClient.newRequest();
        requestBuilder.url(url);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key or value are skipped, not rejected.
                if (key != null && value != null) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // A non-null body turns the request into a JSON POST; a null body means GET.
            if (body != null) {
                RequestBody requestBody = RequestBodyProviders.create(MediaType.parse("application/json; charset=utf-8"), body);
                requestBuilder.method("POST");
                requestBuilder.requestBody(requestBody);
            } else {
                requestBuilder.method("GET");
            }
        }
        return httpClient.newSubmit(requestBuilder.build());
    }

    /**
     * Every failure path returns null, so callers cannot tell a failed call from a method that
     * returned null. A null receiver is passed through, which is how static methods are invoked.
     */
    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        if (method == null) {
            Logger.warn("ReflectionUtils", "invoke param method can not be null!");
            return null;
        }
        try {
            return method.invoke(receiver, args);
        } catch (IllegalArgumentException e) {
            Logger.error("ReflectionUtils", method + ", IllegalArgumentException: " + e.getMessage());
            return null;
        } catch (InvocationTargetException e) {
            // Logs the exception thrown inside the target method rather than the reflective
            // wrapper.
            Logger.logThrowable("ReflectionUtils", method + " invoke ", e.getTargetException());
            return null;
        } catch (Exception e) {
            Logger.error("ReflectionUtils", method + " invoke " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the empty string when there is no context or when canonicalisation fails, never
     * null.
     */
    public static String getNoBackupFilesPath(Context context) {
        String path = "";
        if (context == null) {
            return path;
        }
        try {
            path = context.getNoBackupFilesDir().getCanonicalPath();
            return path;
        } catch (IOException e) {
            Logger.error("FileUtil", "getModelRootPath failed");
            return path;
        }
    }

    // When firstBlockOnly is set, only the first 4096 bytes are hashed
    public static String getFileSha256(File file, boolean firstBlockOnly) {
        // Null, missing and directory paths all return null, the same as a read or digest failure.
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[4096];
        FileInputStream fileInputStream = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            fileInputStream = new FileInputStream(file);
            if (firstBlockOnly) {
                // A single read may return fewer than 4096 bytes; only those bytes are hashed, and
                // an empty file hashes nothing.
                int read = fileInputStream.read(buffer, 0, 4096);
                if (read != -1) {
                    instance.update(buffer, 0, read);
                }
            } else {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 4096);
                    if (read == -1) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
            }
            // The digest is rendered as lowercase hex through bytesToHex, giving 64 characters for
            // SHA-256.
            return bytesToHex(instance.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger.error("Sha256Utils", "getFileSha256 failed: " + e.getMessage());
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogBuilder.logError(e, LogBuilder.create("getFileSha256 failed "), "Sha256Utils");
                }
            }
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 255 removes sign extension, so byte -1 becomes "ff" rather than a long
            // negative hex string. A single digit such as "5" is padded to "05" just below.
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Looks up public methods only, including inherited ones, through getMethod. An empty name or
     * any lookup failure yields null.
     */
    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            Logger.warn("ReflectionUtils", "getMethod param className or methodname can not be null!");
            return null;
        }
        try {
            return Class.forName(className).getMethod(methodName, parameterTypes);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Logger.error("ReflectionUtils", LogBuilder.create("getMethod:").append(e.getMessage()).toString());
            return null;
        } catch (Exception e) {
            Logger.error("ReflectionUtils", LogBuilder.create("getMethod:").append(e.getMessage()).toString());
            return null;
        }
    }

    public static FloatBuffer createFloatBuffer(float[] values) {
        // Each float takes 4 bytes. The buffer is direct and in native byte order, as GL vertex
        // data needs.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(values);
        // Resets the position after put so a reader starts at the first value instead of at the
        // end.
        floatBuffer.position(0);
        return floatBuffer;
    }

    public static Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        Context appContext = AIApplication.getInstance().getAppContext();
        // Falls back to the setting read from resources when the singleton has none.
        AIApplicationSetting appSetting = AIApplication.getInstance().getAppSetting() != null ? AIApplication.getInstance().getAppSetting() : AIApplicationSetting.fromResource(appContext);
        UUID randomUUID = UUID.randomUUID();
        headers.put("Content-Type", "application/json");
        // A fresh random request ID is generated on every call, so the map should be rebuilt per
        // request.
        headers.put("X-Request-ID", String.valueOf(randomUUID));
        headers.put("X-Package-Name", appSetting.getPackageName());
        headers.put("X-Country-Code", new CountryResolver(appContext, false).getCountryCode());
        headers.put("HMS-APPLICATION-ID", appSetting.getAppId());
        headers.put("certFingerprint", appSetting.getCertFingerprint());
        // The token is prefixed with "Bearer " even when the getter returns null, which yields the
        // literal text "Bearer null".
        headers.put("Authorization", "Bearer " + AIApplication.getInstance().getAuthorizationToken());
        headers.put("X-Language", LanguageUtil.getLanguage());
        headers.put("X-SDK-Version", "1.9.0.300");
        headers.put("X-APP-Version", String.valueOf(PackageUtils.getVersionCode()));
        headers.put("X-TERMINAL-TYPE", Build.MODEL);
        return headers;
    }

    /**
     * Mirrors newHttpSubmit for OkHttp. When headers are null or empty, neither headers nor method
     * nor body are set, and OkHttp's builder default applies.
     */
    public static <T> okhttp3.Request buildOkHttpRequest(String url, Map<String, String> headers, String body) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        Headers.Builder headersBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    headersBuilder.add(key, value);
                }
            }
            builder.headers(headersBuilder.build());
            if (body != null) {
                builder.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), body));
            } else {
                builder.get();
            }
        }
        return builder.build();
    }

    public static <T> Response executeGet(OkHttpClient okHttpClient, String url, Map<String, String> headers) {
        try {
            // The returned Response must be closed by the caller. An IOException escapes unchanged
            // through sneakyThrow even though no checked exception is declared.
            return okHttpClient.newCall(buildOkHttpRequest(url, headers, null)).execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static <T> Response executePost(OkHttpClient okHttpClient, String url, Map<String, String> headers, String body) {
        try {
            // Same as executeGet, except that a non-null body makes buildOkHttpRequest issue a
            // JSON POST.
            return okHttpClient.newCall(buildOkHttpRequest(url, headers, body)).execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null when the input is missing, the field is absent, or the field is not an object;
     * the last case is the JSONException.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String fieldName) {
        if (jsonObject == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        try {
            if (jsonObject.has(fieldName)) {
                return jsonObject.getJSONObject(fieldName);
            }
            return null;
        } catch (JSONException e) {
            Logger.error("JsonUtil", "GetJsonObject JSONException fieldName=" + fieldName);
            return null;
        }
    }

    /**
     * Only logs a negative location; execution continues with the invalid location.
     */
    public static void checkUniformLocation(int location, String label) {
        if (location < 0) {
            Logger.error("GlUtil", "Unable to locate '" + label + "' in program");
        }
    }

    /**
     * Swallows every exception from close, logging at debug level only.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.debug("ZipUtils", "close failed. " + closeable);
            }
        }
    }

    /**
     * Copies in 2048-byte chunks and takes ownership of the input stream: both streams are closed
     * here. Open, read and write errors still propagate to the caller.
     */
    public static void writeInputStreamToFile(File file, InputStream inputStream) throws IOException {
        byte[] buffer = new byte[2048];
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer, 0, 2048);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", "writeInputStreamToFile failed");
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", "writeInputStreamToFile failed");
                }
            }
        }
    }

    public static void checkGlError(String op) {
        // Checks a single pending error code and logs it in hex. Any further queued errors stay
        // queued.
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            Logger.error("GlUtil", op + ": glError 0x" + Integer.toHexString(glGetError));
        }
    }

    public static void writeDataToFile(String data, File file) {
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Overwrites the file using the platform default charset, unlike the UTF-8 readers in
            // this class. Errors are logged, not thrown.
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), Charset.defaultCharset());
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(data);
        } catch (IOException | NullPointerException e) {
            Logger.error("FileUtil", "writeDataToFile Error :" + e.getMessage());
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", e.getMessage());
                }
            }
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", e.getMessage());
                }
            }
        }
    }

    /**
     * Reads the whole source as UTF-8 text, AES-GCM encrypts it with the key and IV held by the
     * library application, and writes the result to the target prefixed with a fixed header
     * marker. A missing source does nothing.
     */
    public static void encryptFile(String sourcePath, String targetPath) {
        String content;
        File file = new File(sourcePath);
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            while (true) {
                // Reads one character at a time, which is slow for large files but keeps the
                // decoding to UTF-8.
                int read = inputStreamReader.read();
                if (read == -1) {
                    break;
                }
                sb.append((char) read);
            }
            content = sb.toString();
        } catch (IOException e) {
            Logger.error("FileUtil", "IOException: " + e.toString());
            // On a read failure the content becomes empty, and that empty text is still encrypted
            // and written.
            content = "";
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", LogBuilder.create("IOException: ").append(e.toString()).toString());
                }
            }
        }
        String encrypted = "ENC_HEADER_VIDEO_EDITOR_" + AesGcm.encrypt(content, HVEEditorLibraryApplication.getmDataEn(), HVEEditorLibraryApplication.getmEnDataEnIv());
        File targetFile = new File(targetPath);
        // Any existing target is deleted first. If the delete fails, this is only logged and
        // writing proceeds.
        if (targetFile.exists() && !targetFile.delete()) {
            Logger.error("FileUtil", "delete Failed");
        }
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(encrypted.getBytes(Charset.defaultCharset()));
            writeInputStreamToFile(targetFile, byteArrayInputStream);
        } catch (IOException e) {
            // write failures are ignored
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", "writeContentToFile failed");
                }
            }
        }
    }

    /**
     * Opens through openOutputStream, so the path checks apply and missing parent directories are
     * created. The file is truncated and false is returned only when an exception occurs.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, int quality, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = openOutputStream(file, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            Logger.error("FileUtil", e.getMessage());
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Performs at most one action per call and reports its result. An existing file is deleted. A
     * missing parent gets its directories created but not the file. Only when the parent exists
     * and the file does not is the file created. Recreating an existing file therefore takes two
     * calls: the first deletes and the second creates.
     */
    public static boolean recreateFile(File file) throws IOException {
        if (file.exists()) {
            return file.delete();
        }
        if (!file.getParentFile().exists()) {
            return file.getParentFile().mkdirs();
        }
        if (!file.isFile()) {
            return file.createNewFile();
        }
        return false;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String[] getMediaDimensions(String path, boolean isVideo) {
        // Both entries stay "0" when the source cannot be read or decoded.
        String[] dimensions = {"0", "0"};
        if (isVideo) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);
                // The two metadata keys fill the same width and height slots that the image branch
                // uses.
                dimensions[0] = mediaMetadataRetriever.extractMetadata(18);
                dimensions[1] = mediaMetadataRetriever.extractMetadata(19);
            } catch (IllegalArgumentException e) {
                Logger.error("FileUtil", "mediaMetadataRetriever error");
            } finally {
                try {
                    // Releases the retriever on every path. An IOException from release is
                    // rethrown unchecked.
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        } else {
            // The image size comes from the sampled and rotated bitmap, not the original. For
            // example, a 4000x3000 photo tagged for 90 degrees is sampled by 3 to 1333x1000 and
            // reported as 1000x1333.
            Bitmap bitmap = decodeFileScaled(path);
            if (bitmap != null) {
                dimensions[0] = bitmap.getWidth() + "";
                dimensions[1] = bitmap.getHeight() + "";
                bitmap.recycle();
            }
        }
        return dimensions;
    }

    /**
     * Returns the shader handle on success, or 0 after deleting the failed shader and logging its
     * info log.
     */
    public static int loadShader(int shaderType, String source) {
        int glCreateShader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(glCreateShader, 35713, compileStatus, 0);
        // A non-zero compile status means success.
        if (compileStatus[0] != 0) {
            return glCreateShader;
        }
        Logger.error("GlUtil", "Could not compile shader " + shaderType + ":");
        Logger.error("GlUtil", " " + GLES20.glGetShaderInfoLog(glCreateShader));
        GLES20.glDeleteShader(glCreateShader);
        return 0;
    }

    // Decodes with the longer side scaled towards 1024 px and applies the EXIF rotation
    public static Bitmap decodeFileScaled(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger.warn("BitmapDecodeUtils", "decodeFile path invalid return!");
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the truncated ratio of the longer side to 1024. For example,
        // 3000x2000 gives 2.93, so inSampleSize is 2 and the result is about 1500x1000, which can
        // still exceed 1024.
        int max = Math.max(options.outWidth, options.outHeight);
        float scale = max > 1024 ? max / 1024.0f : 1.0f;
        if (scale < 1.0f) {
            scale = 1.0f;
        }
        options.inSampleSize = (int) scale;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            Logger.error("BitmapDecodeUtils", LogBuilder.create("decodeFile failed :").append(e.getMessage()).toString());
        }
        if (bitmap != null) {
            int degree;
            if (TextUtils.isEmpty(path)) {
                Logger.warn("BitmapDecodeUtils", "getImageDegree path invalid return!");
                degree = -1;
            } else {
                ExifInterface exifInterface = null;
                try {
                    exifInterface = new ExifInterface(path);
                } catch (IOException e) {
                    LogBuilder.logError(e, LogBuilder.create("exif failed :"), "BitmapDecodeUtils");
                }
                if (exifInterface != null) {
                    // A missing tag defaults to 1, which maps to 0 degrees. Values 3, 6 and 8 map
                    // to 180, 90 and 270 degrees.
                    int attributeInt = exifInterface.getAttributeInt("Orientation", 1);
                    if (attributeInt == 3) {
                        degree = 180;
                    } else if (attributeInt != 6) {
                        degree = attributeInt != 8 ? 0 : 270;
                    } else {
                        degree = 90;
                    }
                } else {
                    Logger.warn("BitmapDecodeUtils", "getImageDegree exif invalid return!");
                    // -1 marks an unreadable EXIF block; because only positive degrees rotate, the
                    // bitmap is returned as decoded.
                    degree = -1;
                }
            }
            if (degree > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // Rotates into a new bitmap and recycles the original, so callers only ever hold
                // the returned instance.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Validates the canonical path with isIllegalPath, then requires an existing, readable
     * non-directory. Each failure throws an IOException with its own message, and the stream is
     * opened on the canonical path.
     */
    public static FileInputStream openInputStream(File file) throws IOException {
        String canonicalPath = file.getCanonicalPath();
        if (!isIllegalPath(canonicalPath)) {
            if (file.exists()) {
                if (!file.isDirectory()) {
                    if (file.canRead()) {
                        return new FileInputStream(canonicalPath);
                    }
                    throw new IOException("File '" + file + "' cannot be read");
                }
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
        throw new IOException("File path illegal");
    }

    public static FileOutputStream openOutputStream(File file, boolean append) throws IOException {
        String canonicalPath = file.getCanonicalPath();
        if (!isIllegalPath(canonicalPath)) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    throw new IOException("File '" + file + "' exists but is a directory");
                } else if (!file.canWrite()) {
                    throw new IOException("File '" + file + "' cannot be written to");
                }
            } else {
                File parentFile = file.getParentFile();
                // mkdirs returns false when the directory already exists, so isDirectory decides
                // whether that is really a failure.
                if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                    throw new IOException("Directory '" + parentFile + "' could not be created");
                }
            }
            return new FileOutputStream(canonicalPath, append);
        }
        throw new IOException("File path illegal");
    }

    /**
     * Prefers the vendor display ID and falls back to the generic build display ID. The result is
     * empty when both are empty.
     */
    public static String getDisplayVersion() {
        String systemProperty = getSystemProperty("ro.huawei.build.display.id", "");
        return TextUtils.isEmpty(systemProperty) ? getSystemProperty("ro.build.display.id", "") : systemProperty;
    }

    /**
     * Reads a system property through reflection on the hidden SystemProperties.get. Any failure,
     * null or non-String result yields defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        Method method = getMethod("android.os.SystemProperties", "get", String.class, String.class);
        Object invokeMethod = invokeMethod(method, null, key, defaultValue);
        return invokeMethod instanceof String ? (String) invokeMethod : defaultValue;
    }

    /**
     * Returns "" for a null object, null key, absent key or parse error, never null.
     */
    public static String getJsonString(JSONObject jsonObject, String key) {
        try {
            if (jsonObject != null && key != null && jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
            return "";
        } catch (JSONException e) {
            Logger.error("JsonUtil", "getJsonFiled failed.JSONException");
            return "";
        }
    }

    public static String normalizeUrl(String url) {
        String trimmed = url.trim();
        if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            trimmed = "https://" + trimmed;
        }
        int indexOf = trimmed.indexOf("//");
        return trimmed.substring(0, indexOf) + "//" + trimmed.substring(indexOf + 2).replaceAll("/+", "/");
    }

    public static String resolveSafePath(String fileName, String targetDir) throws IOException {
        // Both paths are canonicalised, so ".." segments and symlinks are resolved before the
        // comparison.
        String canonicalPath = new File(targetDir, fileName).getCanonicalPath();
        String targetPath = new File(targetDir).getCanonicalPath();
        // Appending the separator stops a sibling such as "/data/dir2" matching target
        // "/data/dir". The target itself, as with fileName ".", is accepted.
        if (canonicalPath.equals(targetPath) || canonicalPath.startsWith(targetPath + File.separator)) {
            return canonicalPath;
        }
        throw new IllegalStateException("File is outside extraction target directory.");
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkConnected() {
        NetworkType networkType;
        NetworkType noNetwork = NetworkType.NETWORK_NO;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) HVEAIApplication.appContext.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            networkType = noNetwork;
        } else if (activeNetworkInfo.getType() == 1) {
            networkType = NetworkType.NETWORK_WIFI;
        } else if (activeNetworkInfo.getType() != 0) {
            networkType = NetworkType.NETWORK_UNKNOWN;
        } else {
            switch (activeNetworkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    networkType = NetworkType.NETWORK_2G;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    networkType = NetworkType.NETWORK_3G;
                    break;
                case 13:
                case 18:
                    networkType = NetworkType.NETWORK_4G;
                    break;
                default:
                    String subtypeName = activeNetworkInfo.getSubtypeName();
                    // Subtype codes outside the listed ones fall back to matching the subtype
                    // name; the three named technologies count as 3G.
                    if (!subtypeName.equalsIgnoreCase("TD-SCDMA") && !subtypeName.equalsIgnoreCase("WCDMA") && !subtypeName.equalsIgnoreCase("CDMA2000")) {
                        networkType = NetworkType.NETWORK_UNKNOWN;
                        break;
                    }
                    networkType = NetworkType.NETWORK_3G;
                    break;
            }
        }
        return noNetwork != networkType;
    }

    /**
     * A null path gives 0, and so does a missing file, because File.length returns 0 for it.
     */
    public static long getFileLength(String path) {
        if (path == null) {
            return 0L;
        }
        return new File(path).length();
    }

    /**
     * Decodes each pair of characters as one byte. For example, "0aff" gives {10, -1}, since 255
     * narrows to -1. A trailing odd character is ignored.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            bytes[i] = Integer.valueOf(StringUtil.substring(hex, offset, offset + 2), 16).byteValue();
        }
        return bytes;
    }

    public static boolean isIllegalPath(String path) {
        // Rejects null paths and any path containing the listed traversal or null-byte sequences.
        // The "./" check also matches "../".
        return path == null || path.contains("../") || path.contains("./") || path.contains("%00") || path.contains(".\\.\\");
    }

    /**
     * Returns null instead of throwing when the text is not a valid JSON object.
     */
    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.error("JsonUtil", "parseJson failed.JSONException");
            return null;
        }
    }

    /**
     * Reads the file as UTF-8 in 1024-character chunks through openInputStream, so the same path
     * checks apply. Any IOException, including a missing file, yields "".
     */
    public static String readFileToString(String path) {
        InputStreamReader inputStreamReader = null;
        try {
            File file = new File(path);
            inputStreamReader = new InputStreamReader(openInputStream(file), StandardCharsets.UTF_8);
            StringBuffer stringBuffer = new StringBuffer();
            char[] buffer = new char[1024];
            while (true) {
                int read = inputStreamReader.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                stringBuffer.append(buffer, 0, read);
            }
            return stringBuffer.toString();
        } catch (IOException e) {
            Logger.error("FileUtil", "IOException: " + e.toString());
            return "";
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.error("FileUtil", LogBuilder.create("IOException: ").append(e.toString()).toString());
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Generic erasure makes the cast unchecked, so the checked exception is thrown unchanged.
        // The method never returns; the RuntimeException return type only lets callers write
        // "throw sneakyThrow(e)".
        throw (T) throwable;
    }
}
