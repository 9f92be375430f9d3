package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.activity.OnBackPressedCallback;

/**
 * Routes the system back press to the editor's own back handling (menu stage, panels, the export
 * question). While that runs the handler stands aside, so the activity's default back can run.
 */
class BackPressHandler extends OnBackPressedCallback {
    final AudioClipsActivity activity;

    BackPressHandler(AudioClipsActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        setEnabled(false);
        try {
            activity.onBackPressed();
        } finally {
            setEnabled(true);
        }
    }
}
