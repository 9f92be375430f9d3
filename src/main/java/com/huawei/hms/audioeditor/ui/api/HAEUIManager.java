/*
 * Opens the audio editor screen and records the export callback in EditorConfig. getInstance
 * lazily creates one shared manager. launchEditorActivity stores the launch option in EditorConfig
 * and throws IOException if FileUtil reports no write permission for a non-empty export path. It
 * then copies the start mode, draft settings and file list into intent extras, saves the cloud
 * flag through SpUtils and starts AudioClipsActivity.
 */
package com.huawei.hms.audioeditor.ui.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.ui.common.EditorConfig;
import com.huawei.hms.audioeditor.ui.common.utils.KeepOriginal;
import com.huawei.hms.audioeditor.ui.common.utils.SpUtils;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;

import java.io.IOException;


public class HAEUIManager {

    /**
     * 单例
     */
    private static volatile HAEUIManager instance;

    /**
     * get instance
     */
    @KeepOriginal
    public static HAEUIManager getInstance() {
        // The first null check skips the lock once the instance exists. The second, inside the
        // lock, keeps two threads that both saw null from each creating an instance; volatile
        // makes the published instance visible to every thread.
        if (instance == null) {
            synchronized (HAEUIManager.class) {
                if (instance == null) {
                    instance = new HAEUIManager();
                }
            }
        }
        return instance;
    }

    /**
     * Start intent
     *
     * @param context           to faciliate intent.
     */
    @KeepOriginal
    public void launchEditorActivity(Context context) {
        // Only this overload rejects a null context before doing any work.
        if (context == null) {
            throw new IllegalArgumentException(" context should not be empty");
        }
        try {
            // With a null option, the two-argument method skips the whole block that can throw
            // IOException.
            launchEditorActivity(context, null);
        } catch (IOException e) {
            // without an option no export path is checked
        }
    }

    /**
     * Start intent
     *
     * @param context           to faciliate intent.
     *
     * @param option      LaunchOption
     *
     * @throws IOException io
     */
    @KeepOriginal
    public void launchEditorActivity(Context context, AudioEditorLaunchOption option) throws IOException {
        Intent intent = new Intent();

        // The option is stored before the export path is checked, so it stays in EditorConfig even
        // when the IOException below is thrown. A null option is stored as well.
        EditorConfig.getInstance().setLaunchOption(option);
        if (option != null) {
            if (!TextUtils.isEmpty(option.getExportPath())) {
                if (!FileUtil.checkFileWritePermission(option.getExportPath())) {
                    throw new IOException("IOException, check your file Permission");
                }
            }
            intent.putExtra("start_mode", option.getStartMode());
            intent.putExtra("draftId", option.getDraftId());
            intent.putExtra("saveDraft", option.isSupportDraft());
            SpUtils.getInstance()
                .setHasCloud(context, option.hasCloud());
            // A non-empty draft id forces saveDraft to true; for example, draftId "d1" with
            // supportDraft false still sends saveDraft true.
            if (!TextUtils.isEmpty(option.getDraftId())) {
                intent.putExtra("saveDraft", true);
            }
            // The select_result extra is added only when a file list was given.
            if (option.getFilePaths() != null) {
                intent.putParcelableArrayListExtra("select_result", option.getFilePaths());
            }
            SpUtils.getInstance()
                .setHasCloud(context, option.hasCloud());
        }
        intent.setClass(context, AudioClipsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set export callback
     *
     * @param callBack callback
     */
    @KeepOriginal
    public void setCallback(AudioExportCallBack callBack) {
        EditorConfig.getInstance()
            .setExportCallBack(callBack);
    }
}
