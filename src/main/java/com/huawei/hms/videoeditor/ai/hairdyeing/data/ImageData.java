/*
 * Holds one frame for hair dyeing: a private copy of the raw pixel bytes, its size, rotation and
 * format, an optional result bitmap, the face points flattened to a string, and a video flag.
 * Instances come only from createFromFrame, which refuses a null buffer. The getters expose the
 * stored values, and the buffer is copied again on the way out.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.data;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Arrays;
import java.util.List;

public class ImageData {

    private static final String TAG = "ImageData";

    private byte[] buffer;

    private int width;

    private int height;

    private int rotation;

    private int format;

    private Bitmap bitmap;

    private String point;

    private boolean isVideo;

    /**
     * face must not be null, because its size is read unconditionally. An empty list leaves point
     * as the empty string.
     */
    private ImageData(byte[] imageBuffer, int width, int height, int rotation, int format,
                      Bitmap resultBitmap, List<Point> face, boolean isVideo) {
        if (imageBuffer != null) {
            // Copying means later writes to the caller's array do not change this frame.
            buffer = Arrays.copyOf(imageBuffer, imageBuffer.length);
        }
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        if (resultBitmap != null) {
            bitmap = resultBitmap;
        }
        // Points are serialized as "x,y,x,y,...;"
        String pointStr = "";
        if (face.size() != 0) {
            StringBuilder sb = new StringBuilder();
            // Every point but the last ends with a comma, and the last gets ";" after its y. For
            // example, (1,2),(3,4) becomes "1,2,3,4;".
            for (int i = 0; i < face.size() - 1; i++) {
                sb.append(face.get(i).x).append(",");
                sb.append(face.get(i).y).append(",");
            }
            sb.append(face.get(face.size() - 1).x).append(",");
            sb.append(face.get(face.size() - 1).y).append(";");
            pointStr = sb.toString();
        }
        this.point = pointStr;
        this.isVideo = isVideo;
    }

    /**
     * Returns null when bytes is null, so callers must check the result.
     */
    public static ImageData createFromFrame(byte[] bytes, int width, int height, int rotation, int format,
                                             Bitmap resultBitmap, List<Point> face, boolean isVideo) {
        if (null == bytes) {
            return null;
        }
        return new ImageData(bytes, width, height, rotation, format, resultBitmap, face, isVideo);
    }

    /**
     * Returns a fresh copy on each call, so callers cannot alter the stored pixels. An empty array
     * is the fallback when no buffer is stored.
     */
    public byte[] getBuffer() {
        if (null == buffer) {
            return new byte[0];
        }
        return Arrays.copyOf(buffer, buffer.length);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPoint() {
        return point;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getFormat() {
        return format;
    }

    public boolean getIsVideo() {
        return isVideo;
    }
}
