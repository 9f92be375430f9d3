// Stand-in for the Huawei Video Editor Kit's picked-media bean, which no registry serves and the
// first commit does not hold. MediaPickActivity returns a list of these under "select_result" and
// VideoClipsActivity reads them back.
package com.huawei.hms.videoeditor.ui.mediapick.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaData implements Parcelable {
    private final String path;
    private final String name;
    private final String mimeType;
    private final long size;
    /**
     * Milliseconds; 0 for pictures.
     */
    private final long duration;

    public MediaData(String path, String name, String mimeType, long size, long duration) {
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    protected MediaData(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong());
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
