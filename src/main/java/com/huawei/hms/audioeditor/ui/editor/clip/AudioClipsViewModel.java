/*
 * Holds the clip screen's shared playback state in five LiveData values: the editor, position,
 * progress, playing and paused. Every setter uses postValue, so it may be called from any thread.
 * The value reaches observers later on the main thread, and if several posts land before delivery,
 * only the last is seen. The getters return the mutable objects themselves, so callers can observe
 * them or write them directly.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

/**
 * AudioClips ViewModel
 *
 */
public class AudioClipsViewModel extends AndroidViewModel {

    private final MutableLiveData<HuaweiAudioEditor> editorData = new MutableLiveData<>();

    private final MutableLiveData<Long> positionData = new MutableLiveData<>();

    private final MutableLiveData<Long> progressData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> playingData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> pausedData = new MutableLiveData<>();

    public AudioClipsViewModel(@NonNull Application application) {
        super(application);
    }
    public MutableLiveData<Long> getPosition() {
        return positionData;
    }

    public void setEditor(HuaweiAudioEditor editor) {
        editorData.postValue(editor);
    }

    public void setPlaying(Boolean playing) {
        playingData.postValue(playing);
    }
    public void setPosition(Long position) {
        positionData.postValue(position);
    }

    public MutableLiveData<Long> getProgress() {
        return progressData;
    }

    public void setPaused(Boolean paused) {
        pausedData.postValue(paused);
    }
    public void setProgress(Long progress) {
        progressData.postValue(progress);
    }
    public MutableLiveData<HuaweiAudioEditor> getEditor() {
        return editorData;
    }

    public MutableLiveData<Boolean> getPlaying() {
        return playingData;
    }

    public MutableLiveData<Boolean> getPaused() {
        return pausedData;
    }

}
