/*
 * Drives audio playback for the clip editing screen. It connects the play control view to view
 * models shared across the activity, receives the editor's play callbacks, and keeps the timeline,
 * progress and playing state in step. User input arrives through PlayControlListener, which reads
 * and writes this class's package-private fields directly. The editor reports progress and
 * completion back through the callbacks here. playPosition and playEnd are the shared range
 * between the two sides. bindEditor must run once editor is set so callbacks arrive, and release
 * ends the controller's use.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.editor.menu.EditorMenuViewModel;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

/**
 * Play controller
 */

public class AudioClipsPlayController implements HuaweiAudioEditor.PlayCallback {

    AudioClipsActivity activity;

    AudioClipsViewModel clipsViewModel;

    /**
     * Public so that PlayControlListener and other classes can seek and query assets through it.
     */
    public EditPreviewViewModel editorViewModel;

    EditorMenuViewModel menuViewModel;

    HuaweiAudioEditor editor;

    DefaultPlayControlView playControlView;

    /**
     * Start point passed to playTimeLine and the seek target after a normal finish; onPlay moves
     * it into the selected asset's range.
     */
    long playPosition = 0;

    /**
     * End bound for playback, set in onPlay from the timeline end or the selected asset's end;
     * onForward clamps only while it is above 0.
     */
    long playEnd = 0;

    /**
     * Last state requested through onPlay; pauseIfPlaying reads it.
     */
    boolean playing = false;

    /**
     * When true, onPlayStopped replays resumeStart to resumeEnd, and onPlayFinished seeks to
     * resumeStart instead of resetting state.
     */
    boolean resumePending = false;

    long resumeStart = 0;

    long resumeEnd = 0;

    /**
     * ViewModelProvider(activity) returns activity-scoped instances, so other views of this
     * activity share these objects. The view starts stopped with its controls disabled. The
     * observers are bound to the activity lifecycle and are removed when it is destroyed.
     */
    public AudioClipsPlayController(@NonNull AudioClipsActivity activity, @NonNull DefaultPlayControlView view) {
        this.activity = activity;
        this.playControlView = view;
        this.editorViewModel = new ViewModelProvider(activity).get(EditPreviewViewModel.class);
        this.menuViewModel = new ViewModelProvider(activity).get(EditorMenuViewModel.class);
        this.clipsViewModel = new ViewModelProvider(activity).get(AudioClipsViewModel.class);
        view.setPlaying(false);
        view.setControlsEnabled(false);
        editorViewModel.attachPlayControl(view);
        view.setViewModel(editorViewModel);
        clipsViewModel.getEditor().observe(activity, new EditorObserver(this));
        clipsViewModel.getPosition().observe(activity, new PlayPositionObserver(this));
        clipsViewModel.getProgress().observe(activity, new ProgressObserver(this));
        clipsViewModel.getPlaying().observe(activity, new PlayingObserver(this));
        clipsViewModel.getPaused().observe(activity, new PausedObserver(this));

        // 播放函数逻辑
        view.setPlayControlListener(new PlayControlListener(this));
        view.setHistoryListener(this::showHistoryToast);
    }

    /**
     * Maps a history action label to a localized message. i is 0 for undo and 1 for redo, and each
     * case picks from an undo-then-redo pair, so redo of the delete label gives redo_delete. A
     * label that matches no case falls to the default, and a toast is still shown.
     */
    final void showHistoryToast(String action, boolean isUndo) {
        String string;
        int i = !isUndo ? 1 : 0;
        switch (action) {
            case "音乐":
                string = new String[]{activity.getResources().getString(R.string.undo_audio), activity.getResources().getString(R.string.redo_audio)}[i];
                break;
            case "修改音量":
                string = new String[]{activity.getResources().getString(R.string.undo_volume), activity.getResources().getString(R.string.redo_volume)}[i];
                break;
            case "风格":
                string = new String[]{activity.getResources().getString(R.string.undo_style), activity.getResources().getString(R.string.redo_style)}[i];
                break;
            case "变声":
                string = new String[]{activity.getResources().getString(R.string.undo_change_pitch), activity.getResources().getString(R.string.redo_change_pitch)}[i];
                break;
            case "删除":
                string = new String[]{activity.getResources().getString(R.string.undo_delete), activity.getResources().getString(R.string.redo_delete)}[i];
                break;
            case "复制":
                string = new String[]{activity.getResources().getString(R.string.undo_copy), activity.getResources().getString(R.string.redo_copy)}[i];
                break;
            case "分割":
                string = new String[]{activity.getResources().getString(R.string.undo_split), activity.getResources().getString(R.string.redo_split)}[i];
                break;
            case "裁剪":
                string = new String[]{activity.getResources().getString(R.string.undo_cut), activity.getResources().getString(R.string.redo_cut)}[i];
                break;
            case "淡入淡出":
                string = new String[]{activity.getResources().getString(R.string.undo_fade), activity.getResources().getString(R.string.redo_fade)}[i];
                break;
            case "拖移":
                string = new String[]{activity.getResources().getString(R.string.undo_move), activity.getResources().getString(R.string.redo_move)}[i];
                break;
            case "变速":
                string = new String[]{activity.getResources().getString(R.string.undo_speed), activity.getResources().getString(R.string.redo_speed)}[i];
                break;
            case "降噪":
                string = new String[]{activity.getResources().getString(R.string.undo_noise), activity.getResources().getString(R.string.redo_noise)}[i];
                break;
            case "环境":
                string = new String[]{activity.getResources().getString(R.string.undo_environment), activity.getResources().getString(R.string.redo_environment)}[i];
                break;
            case "空间方位":
                string = new String[]{activity.getResources().getString(R.string.undo_orientation), activity.getResources().getString(R.string.redo_orientation)}[i];
                break;
            case "声场":
                string = new String[]{activity.getResources().getString(R.string.undo_sound_ground), activity.getResources().getString(R.string.redo_sound_ground)}[i];
                break;
            case "轨道静音":
                string = new String[]{activity.getResources().getString(R.string.undo_silence), activity.getResources().getString(R.string.redo_silence)}[i];
                break;
            case "均衡器":
                string = new String[]{activity.getResources().getString(R.string.undo_balance), activity.getResources().getString(R.string.redo_balance)}[i];
                break;
            default:
                string = "";
                break;
        }
        ToastUtils.makeText(activity, string, Toast.LENGTH_SHORT).show();
    }


    /**
     * Pauses through the activity whatever the playing flag says, unlike pauseIfPlaying.
     */
    final void pausePlayback() {
        SmartLog.i("AudioClipsPlayController", "pauseTimeLine:");
        activity.pauseEditing();
    }

    /**
     * Does nothing until an editor is held and onPlay last requested play.
     */
    public void pauseIfPlaying() {
        if (editor != null) {
            if (playing) {
                activity.pauseEditing();
            }
        }
    }

    /**
     * Registers this controller for progress, stop and finish callbacks and restores the timeline
     * to the saved start point; it does nothing without an editor.
     */
    public void bindEditor() {
        if (editor != null) {
            editor.setPlayCallback(this);
            editor.seekTimeLine(playPosition);
        }
    }

    /**
     * Clears the global undo history and stops the editor, then drops the activity and view
     * references, so nothing that uses them may run after this call.
     */
    public void release() {
        HistoryManager.getInstance().clearHistory();
        if (editor != null) {
            editor.stopEditor();
        }

        activity = null;
        playControlView = null;
    }

    @Override
    public void onPlayFailed() {
    }

    @Override
    public void onPlayStopped() {
        // Only a pending resume restarts playback; otherwise a stop leaves the state unchanged.
        if (resumePending) {
            editor.playTimeLine(resumeStart, resumeEnd);
        }
    }

    @Override
    public void onPlayProgress(long position) {
        // Keeps the timeline's current time equal to the reported position, then publishes it.
        // postValue lets this callback come from any thread.
        editor.getTimeLine().setCurrentTime(position);
        clipsViewModel.setProgress(position);
    }

    @Override
    public void onPlayFinished() {
        // A pending resume only seeks back to resumeStart and leaves the posted flags alone. A
        // normal finish returns to playPosition, posts -1 as progress and clears both playing and
        // paused.
        if (resumePending) {
            editor.seekTimeLine(resumeStart);
        } else {
            editor.seekTimeLine(playPosition);
            clipsViewModel.setProgress(-1L);
            clipsViewModel.setPlaying(false);
            clipsViewModel.setPaused(false);
        }
    }


}
