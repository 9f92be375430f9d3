/*
 * Runs the audio clip editing screen. It creates a new editor project or reopens a saved draft,
 * imports audios handed over through Intent extras or returned by the audio chooser, and shares
 * the editor's timeline with the playback, preview and menu view models. Imports go through
 * reloadAudioData, which filters the paths and shows an invisible blocking dialog, then a worker
 * thread waits for waveform thumbnails before placing clips on empty lanes or restoring the draft.
 * A navigation graph built in onCreate maps menu panels to fragments, and LiveData observers drive
 * panel switches, menu stages, the save button and the back icon. Back presses step out one level
 * at a time before offering export or leaving, and the saveDraft extra decides whether the project
 * is kept or deleted on exit.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail.WaveformManager;
import com.huawei.hms.audioeditor.sdk.hianalytics.impl.HianalyticsEventImportAudio;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventImportAudioInfo;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.lane.HAEEffectLane;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataProject;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.AppFragmentNavigator;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.api.AudioInfo;
import com.huawei.hms.audioeditor.ui.common.BaseActivity;
import com.huawei.hms.audioeditor.ui.common.EditorConfig;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.ConfirmDialog;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.LayoutPopupDialog;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.LoadingIndicatorView;
import com.huawei.hms.audioeditor.ui.editor.export.AudioExportActivity;
import com.huawei.hms.audioeditor.ui.editor.menu.AudioEditMenuFragment;
import com.huawei.hms.audioeditor.ui.editor.menu.EditorMenuViewModel;
import com.huawei.hms.audioeditor.ui.editor.menu.MenuItemProvider;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioAccompanimentSeparationPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioBalancePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioCopyPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioEffectFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioFadeInOutPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialSearchPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSoundSeparationPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVoiceChangeFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVolumePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVolumeSpeedPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.audioeditor.ui.effect.AudioLaneManager;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Audio clips editor screen. Provides the track view editor, the preview window, the menu items and handles
 * imported media.
 */
public class AudioClipsActivity extends BaseActivity implements ConfirmDialog.OnConfirmListener {
    private static final String TAG = "AudioClipsFragment";

    private HuaweiAudioEditor editor;

    private AudioClipsViewModel playbackViewModel;

    private EditPreviewViewModel editViewModel;

    private EditorMenuViewModel menuViewModel;

    private NavController navController;

    /**
     * Written by the observers of the playing flag; while true, each new progress time is pushed
     * to the preview fragment.
     */
    private volatile boolean previewEnabled = false;

    private EditPreviewFragment previewFragment;

    private LoadingIndicatorView loadingView;

    private Handler handler;

    /**
     * Sized to the number of paths being loaded and awaited on the worker thread in
     * loadWaveformsAndTimeline.
     */
    private CountDownLatch waveformLatch;

    /**
     * Non-cancelable dialog whose window alpha is 0, so it stays invisible yet still covers the
     * screen during a load, until hideProgressDialog or resetLoadingState cancels it.
     */
    private android.app.AlertDialog progressDialog;

    /**
     * Lane last used: lane 0 after initEditor, then each empty lane taken while importing.
     */
    private HAEAudioLane audioLane;

    private ConstraintLayout rootLayout;

    private ImageView backButton;

    private TextView saveText;

    /**
     * Last known playhead position; written to the saved state under "mCurrentTime" and reset to 0
     * when progress reports -1.
     */
    private volatile long currentTime = 0;
    private HAETimeLine timeLine;
    /**
     * Target of the latest seekTo call; a smaller new target counts as a backward seek and skips
     * the throttle.
     */
    private long lastSeekPosition;
    /**
     * Last edit state received from the view model, as passed on to updateMenuState.
     */
    private int editState = 0;

    /**
     * Empty means a fresh project; otherwise the id of a saved project to reopen, taken from the
     * "draftId" extra or from the saved instance state.
     */
    private String draftId = "";
    /**
     * From the "saveDraft" extra; when true, leaving saves the project, when false the project is
     * deleted on exit and the export prompt may be offered.
     */
    private boolean saveDraft = false;
    /**
     * True while the view model's asset list is non-empty; it gates the save button and the export
     * prompt.
     */
    private boolean hasAudio = false;
    /**
     * Audios waiting to be imported; null means none were handed over, which makes the loader
     * restore the saved project instead.
     */
    private ArrayList<AudioInfo> selectedAudios;
    private ImageView laneHeadButton;
    private ImageView wavePreviewButton;
    private LayoutPopupDialog textToAudioPopup;
    private LoadingIndicatorView popupLoadingIndicator;
    /**
     * Wall-clock time of the last seek actually started, used by seekTo to space forward seeks 10
     * ms apart.
     */
    private long lastSeekMillis;
    /**
     * Keeps showLoading from calling show again until resetLoadingState clears it.
     */
    private boolean loadingShown = false;

    /**
     * Builds selectedAudios from the "audio_path_list" extra, keeping only files that exist and
     * naming each as base name, a dot and extension. The list is replaced only when the extra is
     * present, so a list read earlier from "select_result" otherwise survives. A present extra
     * with no existing files leaves an empty, non-null list and shows the import failure toast.
     */
    private void loadAudioPathsFromIntent(Intent backIntent) {
        ArrayList<String> audios = null;
        if (backIntent != null) {
            try {
                audios = backIntent.getStringArrayListExtra("audio_path_list");
            } catch (Exception e) {
                // A malformed extra is logged and treated as absent.
                SmartLog.e(TAG, "getCpDataList : " + e.getMessage());
            }
        }
        if (null != audios) {
            selectedAudios = new ArrayList<>();
            for (String audioPath : audios) {
                AudioInfo audioInfo = new AudioInfo(audioPath);
                File audio = new File(audioPath);
                if (audio.exists()) {
                    audioInfo.setAudioName(FileUtil.getFileName(audioPath) + "." + FileUtil.getFileExtensionName(audioPath));
                    selectedAudios.add(audioInfo);
                }
            }
            if (selectedAudios.size() == 0) {
                ToastUtils.makeText(this, getResources().getString(R.string.failed_import_file), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Toggles the lane head visibility in the view model; a null value counts as hidden, so the
     * first tap shows the heads. The icon is swapped together with the value.
     */
    private void onLaneHeadClick(View view) {
        if (null != editViewModel.getLaneHeadVisible().getValue()
                && editViewModel.getLaneHeadVisible().getValue()) {
            laneHeadButton.setImageDrawable(getResources().getDrawable(R.drawable.lane_head_show));
            editViewModel.setLaneHeadVisible(false);
        } else {
            laneHeadButton.setImageDrawable(getResources().getDrawable(R.drawable.lane_head_hide));
            editViewModel.setLaneHeadVisible(true);
        }
    }

    /**
     * Observer of the playing flag: while playing, new progress times reach the preview, and the
     * flag is passed to the preview fragment's setPauseTimelineOnTouch.
     */
    private void setPreviewEnabled(Boolean preview) {
        previewEnabled = preview;
        previewFragment.setPauseTimelineOnTouch(preview);
    }

    /**
     * Records the state and rebuilds the menu stage; -1 only returns to the menu fragment, see
     * updateMenuState.
     */
    private void onEditStateChanged(Integer state) {
        updateMenuState(editState = state);
    }

    /**
     * Observer of the seek position: stores it, then publishes the timeline's own current time as
     * progress rather than the requested value.
     */
    private void onPlayTimeChanged(Long time) {
        playbackViewModel.setPosition(time);
        if (null != timeLine) {
            playbackViewModel.setProgress(timeLine.getCurrentTime());
        }
    }

    /**
     * Maps a panel type from the view model to a navigation destination; several effect types
     * share one panel, and unknown names leave navigation unchanged.
     */
    private void navigateToPanel(String panelName) {
        switch (panelName) {
            case "STYLE":
            case "ENVIRONMENT_TYPE":
            case "SOUND_FIELD":
                navController.navigate(R.id.audioEffectFragment);
                break;
            case "SETTING_SOUND_TYPE":
                navController.navigate(R.id.audioVoiceChangeFragment);
                break;
            case "PITCH":
            case "SPEED":
                navController.navigate(R.id.audioVolumeSpeedPanelFragment);
                break;
            case "EQUALIZER":
                navController.navigate(R.id.audioBalancePanelFragment);
                break;
            case "VOLUME":
                navController.navigate(R.id.audioVolumePanelFragment);
                break;
            case "SPACE_RENDER_TYPE":
                navController.navigate(R.id.audioSpaceRenderPanelFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Appends the path of every asset on every audio lane to paths, skipping paths already in the
     * list, so each appears once. Does nothing when the editor, its timeline or the list is null.
     * Callers use the resulting size to tell whether the project holds any audio.
     */
    private void collectAssetPaths(List<String> paths) {
        if (null != editor) {
            if (editor.getTimeLine() != null && null != paths) {
                List<HAEAudioLane> lanes = editor.getTimeLine().getAllAudioLane();
                if (lanes.size() == 0) {
                    return;
                }
                String path;
                for (HAEAudioLane lane : lanes) {
                    List<HAEAsset> assets = lane.getAssets();
                    if (null != assets && assets.size() != 0) {
                        for (HAEAsset asset : assets) {
                            path = asset.getPath();
                            if (!paths.contains(path)) {
                                paths.add(path);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onConfirm(boolean confirmed) {
        onExportChoice(confirmed);
    }

    /**
     * Answer of the export prompt: true opens the export screen and keeps this one open, false
     * leaves through exitAudioEditor.
     */
    private void onExportChoice(boolean isExport) {
        if (isExport) {
            Intent intent = new Intent(this, AudioExportActivity.class);
            startActivity(intent);
        } else {
            exitAudioEditor();
        }
    }

    /**
     * Touch interceptor for the text-to-audio popup when outside touches must not dismiss it; it
     * reports every event as handled.
     */
    private static boolean ignoreTouch(View v, MotionEvent event) {
        return true;
    }

    private void seekEditor(long time) {
        // Passes onSeekComplete as the callback, so currentTime and the playing flag are updated
        // once the engine completes the seek.
        this.editor.seekTimeLine(time, this::onSeekComplete);
    }

    /**
     * Loads audios at launch or when the chooser returns. A null intent closes the screen only
     * when the timeline holds no assets. Otherwise the selection comes from "select_result",
     * possibly replaced by "audio_path_list"; with neither, the paths already on the timeline are
     * loaded again.
     */
    private void reloadAudioData(Intent backIntent) {
        if (null == backIntent) {
            List<String> paths = new ArrayList<>();
            collectAssetPaths(paths);
            if (paths.size() == 0) {
                finish();
            }
            return;
        }

        try {
            selectedAudios = backIntent.getParcelableArrayListExtra("select_result");
        } catch (Exception e) {
            SmartLog.e(TAG, "reloadUIData : " + e.getMessage());
        }

        loadAudioPathsFromIntent(backIntent);

        List<String> paths = new ArrayList<>();

        // At most this many entries are checked, matching the number of lanes the import may fill.
        int availableCount = getAvailableLaneCount();

        if (null != selectedAudios) {
            int sz = selectedAudios.size();
            // Invalid files still use up one of the available slots, since i counts every entry
            // checked.
            for (int i = 0; i < sz && i < availableCount; ++i) {
                AudioInfo r = selectedAudios.get(i);
                WaveformManager waveManager = WaveformManager.getInstance();
                boolean suit = waveManager.isValidAudio(r.getAudioPath());
                if (suit) {
                    paths.add(r.getAudioPath());
                } else {
                    ToastUtils.makeText(this, getResources().getString(R.string.unsupported_audio),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            collectAssetPaths(paths);
        }

        // Nothing valid to load: no dialog and no worker thread.
        if (0 == paths.size()) {
            return;
        }
        loadingView.show();
        // A dialog left over from an earlier load is cancelled before the reference is replaced.
        if (null != progressDialog) {
            progressDialog.cancel();
        }
        progressDialog = new android.app.AlertDialog.Builder(mContext).setCancelable(false).create();
        Window dialogWindow = progressDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Alpha 0 makes the dialog invisible while it still sits over the screen;
        // setCancelable(false) keeps back from dismissing it mid-load.
        params.alpha = 0f;
        dialogWindow.setAttributes(params);
        progressDialog.show();
        // Waveform generation is awaited off the main thread; the worker posts back to the UI
        // thread to hide the dialog.
        new Thread(() -> loadWaveformsAndTimeline(paths)).start();
    }

    /**
     * Same toggle as onLaneHeadClick, applied to the waveform preview flag.
     */
    private void onWavePreviewClick(View view) {
        if (null != editViewModel.getWavePreviewVisible().getValue()
                && editViewModel.getWavePreviewVisible().getValue()) {
            wavePreviewButton.setImageDrawable(getResources().getDrawable(R.drawable.wave_preview_show));
            editViewModel.setWavePreviewVisible(false);
        } else {
            wavePreviewButton.setImageDrawable(getResources().getDrawable(R.drawable.wave_preview_hide));
            editViewModel.setWavePreviewVisible(true);
        }
    }

    /**
     * Gray back icon while the processing state is true; during that time onBackPressed and
     * updateMenuState also stay in the current panel.
     */
    private void updateBackIcon(Boolean canBack) {
        if (canBack) {
            backButton.setImageResource(R.drawable.audio_back_icon_gray);
        } else {
            backButton.setImageResource(R.drawable.audio_back_icon);
        }
    }

    /**
     * State 1 shows the text-to-audio popup, 0 hides its indicator and dismisses it; other values
     * are ignored.
     */
    private void onLoadingStateChanged(Integer loadingState) {
        if (loadingState == 0) {
            if (null != textToAudioPopup) {
                if (null != popupLoadingIndicator) {
                    popupLoadingIndicator.hide();
                    popupLoadingIndicator = null;
                }
                textToAudioPopup.dismiss();
            }
        } else if (loadingState == 1) {
            showTextToAudioPopup(editViewModel.getCancelOnTouchOutside().getValue());
        }
    }

    private void onCurrentTimeChanged(Long value) {
        // -1 resets the stored time to 0 without touching the preview.
        if (value == -1) {
            currentTime = 0;
        } else {
            currentTime = value;
            if (previewEnabled) {
                previewFragment.updateCurrentTime(currentTime);
            }
        }
    }

    private void updateSaveButtonEnabled(List<?> assetList) {
        // Any non-empty asset list enables saving; a null or empty one disables it.
        hasAudio = assetList != null && assetList.size() > 0;
        saveText.setEnabled(hasAudio);
    }

    /**
     * Creates a new popup only when none is showing, so repeated loading states do not stack
     * popups. showLoadingIndicator receives the popup's view; 20 and 0 are the x and y offsets at
     * the bottom of the root layout.
     */
    private void showTextToAudioPopup(boolean cancelOnTouchOutside) {
        if (textToAudioPopup == null || !textToAudioPopup.isShowing()) {
            textToAudioPopup = new LayoutPopupDialog(this, R.layout.text_to_audio_pop_window,
                    this::showLoadingIndicator);

            if (!cancelOnTouchOutside) {
                textToAudioPopup.setTouchInterceptor((v, event) -> {
                    return ignoreTouch(v, event);
                });
            }

            textToAudioPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 20, 0);
        }
    }

    /**
     * Runs the seeks posted by seekTo; lastSeekMillis is set before seeking so the next forward
     * seekTo measures its delay from here.
     */
    private void seekWithThrottle(long position) {
        lastSeekMillis = System.currentTimeMillis();
        seekEditor(position);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Same effect as setPreviewEnabled; both observe the playing flag.
     */
    private void updatePreviewEnabled(Boolean isPlaying) {
        previewEnabled = isPlaying;
        previewFragment.setPauseTimelineOnTouch(isPlaying);
    }

    /**
     * Runs on the worker thread started by reloadAudioData. It waits until the latch sized to
     * paths is counted down by the waveform cache generation, then either imports selectedAudios
     * or, when there are none, empties every lane, removes the audio lanes and restores the
     * project stored under draftId. Finally the view model refreshes tracks, assets and duration.
     */
    private void loadWaveformsAndTimeline(List<String> paths) {
        waveformLatch = new CountDownLatch(paths.size());
        WaveformManager.getInstance().generateWaveThumbnailCache(paths, waveformLatch);
        try {
            waveformLatch.await();
            SmartLog.i(TAG, "all the audio data load complete");
            runOnUiThread(this::hideProgressDialog);
        } catch (InterruptedException error) {
            // An interrupted wait is logged and loading continues with the steps below.
            SmartLog.e(TAG, "got exception " + error.getMessage());
        }
        if (getApplicationContext() == null) {
            return;
        }
        // Decided by the selection state at the moment the wait ends.
        if (selectedAudios != null) {
            importSelectedAudios();
        } else {
            // no new audios: clear the timeline and restore the saved project
            List<HAEAudioLane> laneList = timeLine.getAllAudioLane();
            for (HAEAudioLane lane : laneList) {
                lane.removeAllAssets();
            }

            List<HAEEffectLane> efxLaneList = timeLine.getAllEffectLane();
            for (HAEEffectLane lane : efxLaneList) {
                lane.removeAllEffects();
            }

            for (HAELane lane : laneList) {
                timeLine.removeAudioLane(lane.getIndex());
            }

            // Rebuilds the timeline from the stored draft, then puts the playhead at 0 and starts
            // a fresh history.
            HAEDataProject project = editor.getProjectData(draftId);
            editor.restoreProject(project);
            editor.seekTimeLine(0);
            HistoryManager.getInstance().clearHistory();
        }
        editViewModel.refreshTrackState();
        editViewModel.reloadAssets();
        editViewModel.updateDuration();
    }

    private void onSaveClicked(View view) {
        // Export opens only when there is audio; otherwise the tap does nothing.
        if (hasAudio) {
            Intent exportIntent = new Intent(this, AudioExportActivity.class);
            startActivity(exportIntent);
        }
    }


    /**
     * Free lane slots: 10 minus the lanes that already hold an asset, capped at 5. Example: 7
     * occupied lanes give 3; 2 occupied give 8, capped to 5. With more than 10 occupied the result
     * is negative and the import loops add nothing.
     */
    private int getAvailableLaneCount() {
        int maxLaneCount = 10;
        int maxAudioLaneCount = 5;
        int laneCount = 0;
        HAETimeLine timeline = editViewModel.getTimeLine();
        List<HAEAudioLane> laneList = timeline.getAllAudioLane();
        for (HAEAudioLane lane : laneList) {
            if (lane.getAssets().size() > 0) {
                laneCount++;
            }
        }
        int audioLaneSize = maxLaneCount - laneCount;
        if (audioLaneSize > maxAudioLaneCount) {
            audioLaneSize = maxAudioLaneCount;
        }
        return audioLaneSize;
    }

    /**
     * Callback from the popup with its content view; stores the indicator so onLoadingStateChanged
     * can hide it later.
     */
    private void showLoadingIndicator(View view) {
        popupLoadingIndicator = view.findViewById(R.id.indicator);
        popupLoadingIndicator.show();
    }

    /**
     * Runs on the loader thread. The cap is the smaller of the free lane count and the room left
     * below 100 assets: 5 free lanes and 98 assets give 2. Each kept audio is appended on an empty
     * lane from AudioLaneManager at the current playhead, and an import event with format, sample
     * rate, channels and bit depth is posted per clip.
     */
    private void importSelectedAudios() {
        int maxLaneCount = getAvailableLaneCount();
        HAEAudioAsset singleAudioAsset;

        int laneUsed;
        int clipUsed = 0;
        List<String> ids = new ArrayList<>();
        laneUsed = Math.min(maxLaneCount, 100 - editViewModel.refreshAssets().size());

        int sz = selectedAudios.size();
        for (int i = 0; i < sz && i < laneUsed; ++i) {
            AudioInfo r = selectedAudios.get(i);
            // Files failing FileUtil.isContainsAudio are skipped without a message but still use
            // up a slot.
            if (!FileUtil.isContainsAudio(r.getAudioPath())) {
                continue;
            }
            audioLane = AudioLaneManager.getInstance().obtainEmptyLane();
            singleAudioAsset = audioLane.appendAudioAsset(r.getAudioPath(), timeLine.getCurrentTime());
            // A null asset or one whose path does not exist counts as a failed append; the toast
            // is posted to the UI thread because this runs on the worker.
            if (singleAudioAsset == null || !new File(singleAudioAsset.getPath()).exists()) {
                this.runOnUiThread(this::showParseError);
                SmartLog.e(TAG, "append to timeline failed");
                continue;
            }

            singleAudioAsset.setAudioName(r.getAudioName());

            EventImportAudioInfo audioInfo = new EventImportAudioInfo();
            audioInfo.setAudioFormat(FileUtil.getFileExtensionName(r.getAudioPath()));
            audioInfo.setSampleRate(singleAudioAsset.getSampleRate());
            audioInfo.setChannelCount(singleAudioAsset.getChannelCount());
            audioInfo.setBitDepth(singleAudioAsset.getBitDepth());
            audioInfo.setResultDetail("0");
            HianalyticsEventImportAudio.postEvent(audioInfo);

            ids.add(singleAudioAsset.getUuid());
            ++clipUsed;
        }
        // The last imported clip becomes the selection, and edit state 1 reaches updateMenuState
        // through the observer, which then shows the second-stage edit menu.
        if (clipUsed > 0) {
            editViewModel.setSelectedAssetUuid(ids.get(ids.size() - 1));
            editViewModel.setEditState(1);
        }
    }

    /**
     * Hooks view clicks and view model LiveData to this activity. Observers use this activity as
     * lifecycle owner, so they deliver only while it is started and are dropped on destroy.
     */
    private void bindListeners() {
        laneHeadButton.setOnClickListener(this::onLaneHeadClick);
        wavePreviewButton.setOnClickListener(this::onWavePreviewClick);
        backButton.setOnClickListener(new OnClickRepeatedListener((view -> {
            this.onBackClicked(view);
        }), 100));
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        onBackPressedDispatcher.addCallback(new BackPressHandler(this, true));
        saveText.setOnClickListener(new OnClickRepeatedListener((view -> {
            this.onSaveClicked(view);
        })));

        editViewModel.getSeekPositionData().observe(this, this::onPlayTimeChanged);
        playbackViewModel.getProgress().observe(this, this::onCurrentTimeChanged);
        playbackViewModel.getPlaying().observe(this, this::updatePreviewEnabled);
        playbackViewModel.getPlaying().observe(this, this::setPreviewEnabled);

        editViewModel.getEditState().observe(this, this::onEditStateChanged);
        editViewModel.getAssetsData().observe(this, this::updateSaveButtonEnabled);
        editViewModel.getProcessingState().observe(this, this::updateBackIcon);
        editViewModel.getLoadingState().observe(this, this::onLoadingStateChanged);
        editViewModel.getPanelType().observe(this, this::navigateToPanel);
    }

    /**
     * Reads the launch extras, creates a new editor or opens the draft, initialises it and shares
     * its timeline with the view models and the lane manager; it needs the view models created
     * earlier in onCreate. A new project with no selection waits for an import with saving
     * disabled; every other case goes through reloadAudioData.
     */
    private void initEditor() {
        mContext = this;
        handler = new Handler();
        lastSeekMillis = System.currentTimeMillis();

        Intent intent = getIntent();
        if (intent != null) {
            try {
                selectedAudios = intent.getParcelableArrayListExtra("select_result");
                // draftId keeps its restored value unless the extra holds a non-empty id.
                if (!DensityUtils.isEmptyString(intent.getStringExtra("draftId"))) {
                    draftId = intent.getStringExtra("draftId");
                }
                saveDraft = intent.getBooleanExtra("saveDraft", false);
            } catch (Exception e) {
                SmartLog.e(TAG, "getExtra Fail : " + e.getMessage());
            }
        }
        SmartLog.i(TAG, "get Intent projectId is " + draftId);

        boolean isNew = true;

        // May replace the "select_result" list with the paths from "audio_path_list".
        loadAudioPathsFromIntent(intent);

        if (TextUtils.isEmpty(draftId)) {
            editor = HuaweiAudioEditor.create(mContext);
            isNew = true;
        } else {
            editor = HuaweiAudioEditor.create(mContext, draftId);
            isNew = false;
        }

        // The timeline is read only after initEnvironment.
        editor.initEnvironment();
        timeLine = editor.getTimeLine();

        playbackViewModel.setEditor(editor);
        AudioLaneManager.getInstance().setTimeLine(timeLine);
        editViewModel.setTimeLine(timeLine);
        editViewModel.setAudioEditor(editor);
        menuViewModel.setEditorHost(editViewModel);
        menuViewModel.setClipController(playbackViewModel);

        // Draft contents are restored before lane 0 is read, so the selected lane comes from the
        // restored timeline.
        if (!isNew) {
            HAEDataProject project = editor.getProjectData(draftId);
            editor.restoreProject(project);
        }

        audioLane = timeLine.getAudioLane(0);
        editViewModel.setSelectedLane(audioLane);
        if (isNew && selectedAudios == null) {
            SmartLog.d(TAG, "no audios,need import.");
            hasAudio = false;
            saveText.setEnabled(false);
        } else {
            reloadAudioData(intent);
        }
    }

    /**
     * Seek callback: syncs currentTime from the timeline and marks playback as stopped.
     */
    private void onSeekComplete() {
        currentTime = timeLine.getCurrentTime();
        playbackViewModel.setPlaying(false);
    }

    private void showParseError() {
        ToastUtils.makeText(this, getResources().getString(R.string.tip_error_parses)).show();
    }

    /**
     * Posted from the loader thread once every waveform is ready.
     */
    private void hideProgressDialog() {
        loadingView.hide();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Leaves only from the menu fragment at the first main stage; anywhere else it falls back to
     * the default back behaviour. With assets and saveDraft the project is saved; otherwise the
     * waveform cache for the collected paths is cleaned. Without saveDraft the project is then
     * deleted, and the editor is stopped before finishing.
     */
    private void exitAudioEditor() {
        NavDestination destination = navController.getCurrentDestination();
        if (destination.getId() == R.id.audioEditMenuFragment
            && menuViewModel.menuStage.getValue() == MenuItemProvider.MenuStage.FIRST_MAIN) {
            List<String> paths = new ArrayList<>();
            collectAssetPaths(paths);
            if (paths.size() > 0 && saveDraft) {
                editor.saveProject();
            } else {
                WaveformManager.getInstance().cleanWaveThumbnailCache(paths);
            }

            if (!saveDraft) {
                HuaweiAudioEditor.deleteProject(editor.getProjectId());
            }
            if (editor != null) {
                editor.stopEditor();
            }
            assert editor != null;
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the audio chooser activity of this app to import more audios.
     */
    public void launchAudioChooser() {
        // open choose audio activity.
        try {
            Intent mIntent = new Intent();
            mIntent.setAction("com.huawei.hms.audioeditor.chooseaudio");
            mIntent.setPackage(getPackageName());
            // Implicit action limited to this package; request code 1002 is matched in
            // onActivityResult.
            startActivityForResult(mIntent, 1002);
        } catch (ActivityNotFoundException error) {
            SmartLog.e(TAG, "can't find the choose audio activity");
        }
    }

    /**
     * Switches back to the menu fragment and updates the menu stage for the given edit state.
     *
     * @param state :the edit state
     */
    public void updateMenuState(int state) {
        // jump to the menu fragment.
        if (navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getId() != R.id.audioEditMenuFragment) {
            // stay in the current panel while it is busy.
            if (editViewModel.getProcessingState().getValue()) {
                return;
            }
            navController.navigate(R.id.audioEditMenuFragment);
        }
        if (state == -1) {
            // only switch to the menu fragment.
            return;
        }
        // Only state 1 with a selected asset id gives the second stage; any other state, or no
        // selection, resets to the first. postValue delivers later on the main thread, so
        // menuStage has not changed yet when this returns.
        boolean isIdle = state == 1;
        boolean hasSelection = !TextUtils.isEmpty(editViewModel.getSelectedAssetUuid().getValue());
        if (isIdle && hasSelection) {
            // set menu item,second menu.
            menuViewModel.menuStage.postValue(MenuItemProvider.MenuStage.SECOND_EDIT);
        } else {
            // set menu item,first menu.
            menuViewModel.menuStage.postValue(MenuItemProvider.MenuStage.FIRST_MAIN);
        }
    }

    /**
     * Backward seeks cancel anything pending and run at once. A forward seek within 10 ms of the
     * last started one replaces any pending seek and is delayed to the 10 ms mark; later ones are
     * posted with no delay. Progress is set to the requested position at once, before the seek
     * completes.
     */
    public void seekTo(long position) {
        SmartLog.i(TAG, "seekTimeLine:" + position);
        long diff;

        if (position < this.lastSeekPosition) {
            // Clears every pending callback and message on this handler, not only seeks.
            handler.removeCallbacksAndMessages(null);
            this.lastSeekMillis = System.currentTimeMillis();
            seekEditor(position);
            this.lastSeekPosition = position;
        } else {
            long curr = System.currentTimeMillis();
            long threshold = 10;
            diff = curr - this.lastSeekMillis;
            // Example: last seek at 1000 ms, now 1004 ms gives diff 4, so the pending seek is
            // removed and this one runs 6 ms later. At 1015 ms diff is 15, the delay becomes 0 and
            // nothing pending is removed.
            if (diff >= threshold) {
                diff = 0;
            } else {
                handler.removeCallbacksAndMessages(null);
                diff = threshold - diff;
            }

            this.lastSeekPosition = position;
            handler.postDelayed(() -> this.seekWithThrottle(position), diff);
        }
        playbackViewModel.setProgress(position);
    }

    /**
     * Resets the loading state and hides the loading view and the progress dialog.
     */
    public void resetLoadingState() {
        loadingShown = false;
        loadingView.hide();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Pauses the timeline playback.
     */
    public void pauseEditing() {
        editor.pauseTimeLine();
        // Clears the playing flag as well, so the preview stops following progress.
        playbackViewModel.setPlaying(false);
    }

    /**
     * Shows the loading view if it isn't shown yet.
     */
    public void showLoading() {
        if (!loadingShown) {
            loadingShown = true;
            loadingView.show();
        }
    }

    /**
     * Lets the window handle the event first; if it reaches the outer window, the preview does not need to
     * process the gesture.
     *
     * @param ev the touch event
     * @return whether the event was handled
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the chooser request; result code 200 carries a selection, anything else reloads
        // with null, which closes the screen when the timeline is empty.
        if (1002 == requestCode) {
            if (200 == resultCode) {
                reloadAudioData(data);
            } else {
                reloadAudioData(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // no destination: just close.
        if (null == navController.getCurrentDestination()) {
            finish();
            return;
        }

        // on editing ,quit the editing operation.
        if (navController.getCurrentDestination().getId() == R.id.audioEditMenuFragment
                && menuViewModel.menuStage.getValue() != MenuItemProvider.MenuStage.FIRST_MAIN) {
            updateMenuState(0);
            editViewModel.setSelectedAssetUuid("");
            return;
        }

        // from the material search panel, go back to the material panel.
        if (navController.getCurrentDestination().getId() == R.id.audioMaterialSearchPanelFragment) {
            navController.navigate(R.id.audioMaterialPanelFragment);
            return;
        }

        // inside a panel: go back to the menu unless it is busy.
        String panelString = navController.getCurrentDestination().getLabel().toString();
        if (panelString.contains("Panel")) {
            // quit the fragment edit
            if (editViewModel.getProcessingState() != null && !editViewModel.getProcessingState().getValue()) {
                navController.navigate(R.id.audioEditMenuFragment);
            }
            return;
        }

        // on other case,exit clips editor.
        if (editor != null) {
            // Export is offered before leaving only when the draft is not being kept and there is
            // audio; the answer goes to onExportChoice.
            ConfirmDialog confirmDialog = new ConfirmDialog(getResources().getString(R.string.select_to_export),
                    this::onExportChoice);
            if (!saveDraft && hasAudio) {
                confirmDialog.setCancelable(true);
                confirmDialog.show(getSupportFragmentManager(), "confirmDialog");
            } else {
                exitAudioEditor();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_audio_clips);

        // A recreated activity takes its time and draft id from the bundle written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            currentTime = savedInstanceState.getLong("mCurrentTime");
            draftId = savedInstanceState.getString("draftId", draftId);
            // The restored project already holds the audios chosen at launch.
            if (getIntent() != null) {
                getIntent().removeExtra("select_result");
                getIntent().removeExtra("audio_path_list");
            }
        }
        EditorConfig.getInstance().setContext(mContext);

        rootLayout = this.findViewById(R.id.cl_father);
        backButton = this.findViewById(R.id.iv_back);
        saveText = this.findViewById(R.id.tv_save);
        // The save label is shown in upper case using Locale.ROOT, independent of the device
        // locale.
        String back = saveText.getText().toString().toUpperCase(Locale.ROOT);
        saveText.setText(back);
        laneHeadButton = this.findViewById(R.id.lane_head);
        wavePreviewButton = this.findViewById(R.id.wave_preview);

        previewFragment = (EditPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.id_edit_play_fragment);

        // The two editor view models use mFactory from BaseActivity; the menu view model uses the
        // default factory.
        playbackViewModel = new ViewModelProvider(this, mFactory).get(AudioClipsViewModel.class);
        editViewModel = new ViewModelProvider(this, mFactory).get(EditPreviewViewModel.class);
        menuViewModel = new ViewModelProvider(this).get(EditorMenuViewModel.class);

        loadingView = this.findViewById(R.id.loading_view);

        Fragment menu = getSupportFragmentManager().findFragmentById(R.id.audio_menu_item_fragment);
        navController = NavHostFragment.findNavController(menu);
        // custom fragment navigator used by the menu host.
        FragmentNavigator navigator = new AppFragmentNavigator(this, menu.getChildFragmentManager(), menu.getId());
        NavigatorProvider provider = navController.getNavigatorProvider();
        provider.addNavigator(navigator);

        // Graph built in code: each destination gets an id, fragment class and label from
        // UiHelper, and an action id leading to it.
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(provider));

        FragmentNavigator.Destination menuDestination = navigator.createDestination();
        UiHelper.configureDestination(menuDestination, R.id.audioEditMenuFragment, AudioEditMenuFragment.class, "AudioEditMenuFragment");
        navGraph.addDestination(menuDestination);

        FragmentNavigator.Destination recorderDestination = navigator.createDestination();
        UiHelper.configureDestination(recorderDestination, R.id.audioRecorderPanelFragment,
                AudioRecorderPanelFragment.class, "AudioRecorderPanelFragment");
        recorderDestination.putAction(R.id.action_audioEditMenuFragment_to_audioRecorderPanelFragment, R.id.audioRecorderPanelFragment);
        navGraph.addDestination(recorderDestination);

        FragmentNavigator.Destination fadeInDestination = navigator.createDestination();
        UiHelper.configureDestination(fadeInDestination, R.id.audioFadeInOutPanelFragment,
                AudioFadeInOutPanelFragment.class, "AudioFadeInOutPanelFragment");
        fadeInDestination.putAction(R.id.action_audioEditMenuFragment_to_audioFadeInOutPanelFragment, R.id.audioFadeInOutPanelFragment);
        navGraph.addDestination(fadeInDestination);

        FragmentNavigator.Destination volumeSpeedDestination = navigator.createDestination();
        UiHelper.configureDestination(volumeSpeedDestination, R.id.audioVolumeSpeedPanelFragment,
                AudioVolumeSpeedPanelFragment.class, "AudioVolumeSpeedPanelFragment");
        volumeSpeedDestination.putAction(R.id.action_audioEditMenuFragment_to_audioVolumeSpeedPanelFragment, R.id.audioVolumeSpeedPanelFragment);
        navGraph.addDestination(volumeSpeedDestination);

        FragmentNavigator.Destination balanceDestination = navigator.createDestination();
        UiHelper.configureDestination(balanceDestination, R.id.audioBalancePanelFragment,
                AudioBalancePanelFragment.class, "audioBalancePanelFragment");
        balanceDestination.putAction(R.id.action_audioEditMenuFragment_to_audioBalancePanelFragment, R.id.audioBalancePanelFragment);
        navGraph.addDestination(balanceDestination);

        FragmentNavigator.Destination voiceChangeDestination = navigator.createDestination();
        UiHelper.configureDestination(voiceChangeDestination, R.id.audioVoiceChangeFragment,
                AudioVoiceChangeFragment.class, "audioVoiceChangePanelFragment");
        voiceChangeDestination.putAction(R.id.action_audioEditMenuFragment_to_audioVoiceChangeFragment, R.id.audioVoiceChangeFragment);
        navGraph.addDestination(voiceChangeDestination);

        FragmentNavigator.Destination copyDestination = navigator.createDestination();
        UiHelper.configureDestination(copyDestination, R.id.audioCopyPanelFragment,
                AudioCopyPanelFragment.class, "audioCopyPanelFragment");
        copyDestination.putAction(R.id.action_audioEditMenuFragment_to_audioCopyPanelFragment, R.id.audioCopyPanelFragment);
        navGraph.addDestination(copyDestination);

        FragmentNavigator.Destination volumeDestination = navigator.createDestination();
        UiHelper.configureDestination(volumeDestination, R.id.audioVolumePanelFragment,
                AudioVolumePanelFragment.class, "audioVolumePanelFragment");
        volumeDestination.putAction(R.id.action_audioEditMenuFragment_to_audioVolumePanelFragment, R.id.audioVolumePanelFragment);
        navGraph.addDestination(volumeDestination);

        FragmentNavigator.Destination spaceRenderDestination = navigator.createDestination();
        UiHelper.configureDestination(spaceRenderDestination, R.id.audioSpaceRenderPanelFragment,
                AudioSpaceRenderPanelFragment.class, "audioSpaceRenderPanelFragment");
        spaceRenderDestination.putAction(R.id.action_audioEditMenuFragment_to_audioSpaceRenderPanelFragment, R.id.audioSpaceRenderPanelFragment);
        navGraph.addDestination(spaceRenderDestination);

        FragmentNavigator.Destination textToSpeechDestination = navigator.createDestination();
        UiHelper.configureDestination(textToSpeechDestination, R.id.audioTextToSpeechPanelFragment,
                AudioTextToSpeechPanelFragment.class, "audioTextToSpeechPanelFragment");
        textToSpeechDestination.putAction(R.id.action_audioEditMenuFragment_to_audioTextToSpeechPanelFragment, R.id.audioTextToSpeechPanelFragment);
        navGraph.addDestination(textToSpeechDestination);

        FragmentNavigator.Destination soundSeparationDestination = navigator.createDestination();
        UiHelper.configureDestination(soundSeparationDestination, R.id.audioSoundSeparationPanelFragment,
                AudioSoundSeparationPanelFragment.class, "audioSoundSeparationPanelFragment");
        soundSeparationDestination.putAction(R.id.action_audioEditMenuFragment_to_audioSoundSeparationPanelFragment, R.id.audioSoundSeparationPanelFragment);
        navGraph.addDestination(soundSeparationDestination);

        FragmentNavigator.Destination accompanimentSeparationDestination = navigator.createDestination();
        UiHelper.configureDestination(accompanimentSeparationDestination, R.id.audioAccompanimentSeparation,
                AudioAccompanimentSeparationPanelFragment.class, "audioAccompanimentSeparationPanelFragment");
        accompanimentSeparationDestination.putAction(R.id.action_audioEditMenuFragment_to_audioAccompanimentSeparation, R.id.audioAccompanimentSeparation);
        navGraph.addDestination(accompanimentSeparationDestination);

        FragmentNavigator.Destination soundEffectDestination = navigator.createDestination();
        UiHelper.configureDestination(soundEffectDestination, R.id.soundEffectPanelFragment,
                SoundEffectPanelFragment.class, "soundEffectPanelFragment");
        soundEffectDestination.putAction(R.id.action_audioEditMenuFragment_to_soundEffectPanelFragment, R.id.soundEffectPanelFragment);
        navGraph.addDestination(soundEffectDestination);

        FragmentNavigator.Destination materialDestination = navigator.createDestination();
        UiHelper.configureDestination(materialDestination, R.id.audioMaterialPanelFragment,
                AudioMaterialPanelFragment.class, "AudioMaterialPanelFragment");
        materialDestination.putAction(R.id.action_audioEditMenuFragment_to_audioMaterialPanelFragment, R.id.audioMaterialPanelFragment);
        navGraph.addDestination(materialDestination);

        FragmentNavigator.Destination taskSearchDestination = navigator.createDestination();
        UiHelper.configureDestination(taskSearchDestination, R.id.audioMaterialSearchPanelFragment,
                AudioMaterialSearchPanelFragment.class, "audioMaterialSearchPanelFragment");
        taskSearchDestination.putAction(R.id.action_audioEditMenuFragment_to_audioMaterialSearchPanelFragment, R.id.audioMaterialSearchPanelFragment);
        navGraph.addDestination(taskSearchDestination);

        FragmentNavigator.Destination effectDestination = navigator.createDestination();
        UiHelper.configureDestination(effectDestination, R.id.audioEffectFragment,
                AudioEffectFragment.class, "audioMaterialSearchPanelFragment");
        effectDestination.putAction(R.id.action_audioEditMenuFragment_to_audioEffectFragment, R.id.audioEffectFragment);
        navGraph.addDestination(effectDestination);

        // The menu is the start destination, shown once setGraph is called after all destinations
        // are added.
        navGraph.setStartDestination(R.id.audioEditMenuFragment);
        navController.setGraph(navGraph);

        // initEditor relies on the view models and navController set above; bindListeners follows
        // it.
        initEditor();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // remove the preview fragment
        if (previewFragment != null) {
            // commitAllowingStateLoss lets this removal go through even after the state has been
            // saved.
            getSupportFragmentManager().beginTransaction().remove(previewFragment).commitAllowingStateLoss();
        }
        NavHostFragment menu = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.audio_menu_item_fragment);
        // remove the menu fragment
        if (menu != null) {
            getSupportFragmentManager().beginTransaction().remove(menu).commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        // Saves the project whenever the timeline holds at least one asset, whatever saveDraft
        // says.
        super.onPause();
        List<String> assets = new ArrayList<>();
        collectAssetPaths(assets);

        if (assets.size() > 0) {
            editor.saveProject();
        }

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // the draftId is restored in onCreate, before its initEditor

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong("mCurrentTime", currentTime);
        // The editor's project id is stored so a recreated activity reopens this project as a
        // draft, even one that began as new.
        outState.putString("draftId", editor.getProjectId());
        super.onSaveInstanceState(outState);
    }
}
