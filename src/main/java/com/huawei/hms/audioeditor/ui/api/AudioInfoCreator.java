package com.huawei.hms.audioeditor.ui.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AudioInfo back in the order AudioInfo.writeToParcel writes it: name, then path.
 */
public class AudioInfoCreator implements Parcelable.Creator<AudioInfo> {
    @Override
    public AudioInfo createFromParcel(Parcel in) {
        String audioName = in.readString();
        String audioPath = in.readString();
        AudioInfo info = new AudioInfo(audioPath);
        info.setAudioName(audioName);
        return info;
    }

    @Override
    public AudioInfo[] newArray(int size) {
        return new AudioInfo[size];
    }
}
