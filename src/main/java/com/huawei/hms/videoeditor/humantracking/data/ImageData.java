/*
 * Holds one frame for native code: pixel bytes, size, rotation, format, the source bitmap and a
 * list of points flattened to a string. Only createFromFrame builds it, and it returns null for a
 * null buffer. There are no setters, and the byte array is copied on entry and again by each
 * getBuffer call, so callers cannot change the stored bytes.
 */
package com.huawei.hms.videoeditor.humantracking.data;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Arrays;
import java.util.List;

/**
 * image data
 */

public class ImageData {

    private static final String TAG = "ImageData";

    private byte[] buffer;

    private int width;

    private int height;

    private int rotation;

    private Bitmap bitmap;

    private String point;

    private boolean isVideo;

    private int format;

    private ImageData(byte[] buffer, int width, int height, int rotation, int format, Bitmap bitmap, List<Point> point, boolean isVideo) {
        if (buffer != null) {
            this.buffer = Arrays.copyOf(buffer, buffer.length);
        }
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        // The bitmap is stored by reference, not copied.
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
        // Points become x,y pairs joined by commas, with a semicolon after the last pair: (1,2)
        // and (3,4) give "1,2,3,4;". A null or empty list gives an empty string.
        String allPointToStr = "";
        if (point != null && point.size() > 0) {
            StringBuilder allPointToStrBuilder = new StringBuilder();
            for (int i = 0; i < point.size() - 1; i++) {
                allPointToStrBuilder.append(point.get(i).x).append(",").append(point.get(i).y).append(",");
            }
            allPointToStrBuilder.append(point.get(point.size() - 1).x).append(",").append(point.get(point.size() - 1).y).append(";");
            allPointToStr = allPointToStrBuilder.toString();
        }
        this.point = allPointToStr;
        this.isVideo = isVideo;
    }

    public static ImageData createFromFrame(byte[] buffer, int width, int height, int rotation, int format, Bitmap bitmap, List<Point> point, boolean isVideo) {
        if (buffer == null) {
            return null;
        }
        return new ImageData(buffer, width, height, rotation, format, bitmap, point, isVideo);
    }

    /**
     * Each call returns a fresh copy, so repeated calls on large frames allocate each time.
     */
    public byte[] getBuffer() {
        return (buffer == null) ? new byte[0] : buffer.clone();
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPoint() {
        return point;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
