/*
 * Holds an audio file's path and an optional display name, and lets Android pass the object
 * between components as a Parcelable. writeToParcel writes the name and then the path. The private
 * Parcel constructor reads them back in that same order, so the two must always change together.
 * Equality and the hash code both use the name and the path.
 */
package com.huawei.hms.audioeditor.ui.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.audioeditor.ui.common.utils.KeepOriginal;

import java.util.Objects;

/**
 * Audio model data class
 *
 */
@KeepOriginal
public class AudioInfo implements Parcelable {
    private String audioName;
    private String audioPath;

    private AudioInfo(Parcel in) {
        audioName = in.readString();
        audioPath = in.readString();
    }

    /**
     * The name stays null until setAudioName is called; equals treats two null names as matching.
     */
    public AudioInfo(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<AudioInfo> CREATOR = new AudioInfoCreator();

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Set Audio Path
     *
     * @param audioPath audio path
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Set Audio name
     *
     * @param audioName name
     */
    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /**
     * get audioName
     *
     * @return audioName
     */
    public String getAudioName() {
        return audioName;
    }

    /**
     * get audio path
     *
     * @return audioPath audio path
     */
    public String getAudioPath() {
        return audioPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals an AudioInfo.
        if (o == null || AudioInfo.class != o.getClass()) {
            return false;
        }

        AudioInfo audioInfo = (AudioInfo) o;
        return Objects.equals(audioName, audioInfo.audioName) && Objects.equals(audioPath, audioInfo.audioPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(audioName, audioPath);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(audioName);
        parcel.writeString(audioPath);
    }
}
