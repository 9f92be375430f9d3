/*
 * Reads a file into memory, either as raw bytes or, after decoding it as an image, as three bytes
 * per pixel. Both methods open a FileInputStream and log and swallow file and IO errors instead of
 * throwing. They close the stream in the finally block whenever it was opened. A missing file, a
 * zero-length file or, for the image path, data that does not decode all give back an empty array
 * rather than null.
 */
package com.huawei.hms.mlkit.imageedit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    private static final String TAG = "FileUtils";

    public FileUtils() {
    }

    public static byte[] readFile(String modelPath) {
        byte[] bytes = new byte[0];
        FileInputStream reader = null;

        try {
            File file = new File(modelPath);
            reader = new FileInputStream(file);
            if (reader.getChannel().size() == 0L) {
                SmartLog.e("FileUtils", "The FileInputStream has no content!");
            } else {
                // The buffer length comes from available() on the freshly opened stream, so the
                // returned array is sized to the bytes the stream reports as readable.
                bytes = new byte[reader.available()];
                reader.read(bytes);
            }
        } catch (FileNotFoundException e) {
            SmartLog.e("FileUtils", "File doesn't exist!");
        } catch (IOException e) {
            SmartLog.e("FileUtils", "readFile IOException");
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                SmartLog.e("FileUtils", "reader close fail");
            }

        }

        return bytes;
    }

    public static byte[] readBaseModelFile(String modelPath) {
        byte[] bytes = new byte[0];
        FileInputStream reader = null;

        try {
            File file = new File(modelPath);
            reader = new FileInputStream(file);
            if (reader.getChannel().size() == 0L) {
                SmartLog.e("FileUtils", "The FileInputStream has no content!");
            } else {
                Bitmap bitmap = BitmapFactory.decodeStream(reader);
                // decodeStream gives null when the data is not a decodable image; the method then
                // falls through and returns the empty array set at the start.
                if (bitmap != null) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Each pixel becomes three output bytes; for example, a 2x2 image gives size 4
                    // and a 12-byte result, laid out row by row as getPixels fills intValues.
                    int size = w * h;
                    int[] intValues = new int[size];
                    bitmap.getPixels(intValues, 0, w, 0, 0, w, h);
                    bytes = new byte[size * 3];

                    // Store each pixel as three bytes: blue, green, red
                    for(int i = 0; i < size; ++i) {
                        // For an ARGB pixel 0xFF112233 the bytes written are 0x33, 0x22, 0x11; the
                        // alpha byte (bits 24 to 31) is never copied.
                        bytes[i * 3] = (byte)(intValues[i] & 255);
                        bytes[i * 3 + 1] = (byte)(intValues[i] >> 8 & 255);
                        bytes[i * 3 + 2] = (byte)(intValues[i] >> 16 & 255);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            SmartLog.e("FileUtils", "File doesn't exist!");
        } catch (IOException e) {
            SmartLog.e("FileUtils", "readFile IOException");
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                SmartLog.e("FileUtils", "reader close fail");
            }

        }

        return bytes;
    }
}
