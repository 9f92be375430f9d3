/*
 * Process-wide holder for the launch option and export callback. getInstance lazily creates one
 * shared instance; callers store values with the setters and read them back through the getters,
 * with no copying or validation.
 */
package com.huawei.hms.audioeditor.ui.common;

import android.content.Context;

import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption;
import com.huawei.hms.audioeditor.ui.api.AudioExportCallBack;

import java.lang.ref.WeakReference;

/**
 * Audio editing options
 */
public class EditorConfig {
    private static volatile EditorConfig instance;
    private AudioEditorLaunchOption launchOption;
    private AudioExportCallBack exportCallBack;

    public static EditorConfig getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each constructing one; volatile on instance
        // makes the published object fully visible.
        if (instance == null) {
            synchronized (EditorConfig.class) {
                if (instance == null) {
                    instance = new EditorConfig();
                }
            }
        }
        return instance;
    }

    public AudioEditorLaunchOption getLaunchOption() {
        return launchOption;
    }

    public void setContext(Context context) {
          new WeakReference<>(context);
    }

    public void setLaunchOption(AudioEditorLaunchOption launchOption) {
        this.launchOption = launchOption;
    }

    public void setExportCallBack(AudioExportCallBack callBack){
        this.exportCallBack = callBack;
    }

    public AudioExportCallBack getExportCallBack(){
        return exportCallBack;
    }
}
