package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * The recorder panel's state, shared through the activity: whether the microphone is recording,
 * and whether a recording waits to be added. Set from the recording thread too, so values are
 * posted.
 */
public class RecorderViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> recording = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> hasRecord = new MutableLiveData<>(false);

    public RecorderViewModel(@NonNull Application application) {
        super(application);
    }

    public void setRecording(boolean recording) {
        this.recording.postValue(recording);
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord.postValue(hasRecord);
    }
}
