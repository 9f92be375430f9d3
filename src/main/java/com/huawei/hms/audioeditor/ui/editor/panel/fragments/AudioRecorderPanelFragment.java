/*
 * Drives a record-and-preview panel. A tap on the start button begins a PCM segment through
 * PcmRecorder, which reports back through the RecorderCallback methods with progress (elapsed time
 * and amplitude for the wave view) and a finish event. Each finished segment path is appended to
 * recordedFiles, and all segments so far are concatenated into one WAV at audioPath, so several
 * start and stop cycles build one take. The play button previews that WAV through a reused
 * AudioPlayer, confirm hands it to EditPreviewViewModel and navigates to the menu, and reset
 * clears the segment list and path. The isRecording and isPlaying flags decide which clicks act,
 * and RecorderViewModel receives the recording and has-record state.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion;
import com.huawei.hms.audioeditor.sdk.hianalytics.impl.HianalyticsEventNoiseReduction;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventNoiseReductionInfo;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.bean.WavHeader;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.recorder.AudioPlayer;
import com.huawei.hms.audioeditor.ui.common.recorder.MediaPlayerManager;
import com.huawei.hms.audioeditor.ui.common.recorder.PcmRecorder;
import com.huawei.hms.audioeditor.ui.common.recorder.RecorderCallback;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.FileUtils;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.common.widget.wave.RecorderWaveView;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.RecorderViewModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Recorder callbacks can arrive while views may be gone, so they check getActivity() and move view
 * updates onto the UI thread with runOnUiThread.
 */
public class AudioRecorderPanelFragment extends BaseFragment implements RecorderCallback {

    private static final String TAG = "AudioRecorderPanelFragment";

    /**
     * Path of the merged WAV. Null or empty means nothing to play or add, which onPlayClick and
     * the confirm branch both check.
     */
    private String audioPath;

    /**
     * PCM segment paths in recording order; the merge concatenates them in this order.
     * releaseResources sets the list to null and initListeners recreates it, which is why
     * onRecordFinished and resetRecording test for null.
     */
    private List<String> recordedFiles;

    private ImageView recorderSureButton, voicePlayButton, resetButton;

    private ImageView startRecorderButton, cancelButton;

    private TextView recorderStatusText, recordTimeText;

    RecorderWaveView recorderWaveView;

    AudioPlayer audioPlayer;

    private EditPreviewViewModel editViewModel;

    /**
     * Set by onPlayClick and cleared by onStopped and resetRecording. While it is true, a tap on
     * the start button is ignored.
     */
    boolean isPlaying = false;

    /**
     * Sum of progress deltas over every segment since the last reset, not just the current one.
     * delayIfTooShort compares this total against 1000 ms, and the time label falls back to it
     * after playback.
     */
    long recordedMillis = 0;

    long playedMillis = 0;

    Switch noiseReduceSwitch;

    private PcmRecorder pcmRecorder;

    /**
     * Becomes true in onRecordBefore and onRecordProgress and false only in onRecordFinished;
     * stopRecording does not clear it, so it stays true until the recorder reports the finish.
     */
    private boolean isRecording = false;

    private RecorderViewModel recorderViewModel;

    /**
     * Mirrors the switch and is passed to the player, to addAudioFile and to the analytics event.
     */
    boolean noiseReduction = false;

    @Override
    protected void initView(View view) {
        recorderSureButton = view.findViewById(R.id.iv_recorder_sure);
        voicePlayButton = view.findViewById(R.id.iv_voice_play);
        resetButton = view.findViewById(R.id.iv_recorder_reset);
        startRecorderButton = view.findViewById(R.id.iv_start_recorder);
        recorderStatusText = view.findViewById(R.id.tv_recorder);
        recordTimeText = view.findViewById(R.id.tv_show_recorder_time);
        recordTimeText.setText(DateTimeUtil.formatLocalTime(0));
        recorderWaveView = view.findViewById(R.id.recorderWaveView);
        noiseReduceSwitch = view.findViewById(R.id.sw_reduce_noise);
        noiseReduceSwitch.setSwitchTextAppearance(getContext(), R.style.s_false);
        cancelButton = view.findViewById(R.id.iv_panel_cancel);
        // Starts the wave view at half the screen width, the non-playback layout.
        updateWaveWidth(false);
        recorderWaveView.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_recorder_panel;
    }

    @Override
    protected void initListeners() {
        // Recreated here and again each time the panel is shown, because releaseResources sets it
        // to null on hide.
        recordedFiles = new ArrayList<>();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        registerBackCallback();
        // The start and confirm buttons share one OnClickRepeatedListener built with 700;
        // onRecorderClick tells them apart by view id.
        startRecorderButton.setOnClickListener(repeatedClickListener);
        recorderSureButton.setOnClickListener(repeatedClickListener);
        cancelButton.setOnClickListener(this::onMenuClick);
        voicePlayButton.setOnClickListener(this::onPlayClick);
        resetButton.setOnClickListener(this::onResetClick);
        noiseReduceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                noiseReduction = isChecked;
            }
        });
    }

    @Override
    protected void initUi() {
        // Both view models are scoped to the activity, so other fragments of the same activity
        // read the same recording state and audio list.
        recorderViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(RecorderViewModel.class);
        editViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EditPreviewViewModel.class);
        // The fragment passes itself as the callback, so every recording event lands in the
        // RecorderCallback methods below.
        pcmRecorder = new PcmRecorder(this, FileUtils.getRecorderPath(requireContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the segment list is rebuilt, and play and reset stay hidden until a
        // segment finishes.
        if (!hidden) {
            initListeners();
            voicePlayButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
        } else {
            // Order matters: resetRecording stops any playback and clears the path, pauseAll stops
            // a running recording, and releaseResources then frees the players and nulls the list.
            resetRecording();
            stopPlayback();
            pauseAll();
            releaseResources();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops playback and recording but keeps recordedFiles and audioPath, so the take
        // can still be played or confirmed afterwards.
        pauseAll();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    OnClickRepeatedListener repeatedClickListener = new OnClickRepeatedListener(this::onRecorderClick, 700);

    /**
     * Runs on the UI thread. For example, progress deltas of 40 and 60 ms move the label from 0 to
     * 100 ms, and each amplitude adds one bar to the wave.
     */
    private void updateRecordTime(long delta, int maxAmplitude) {
        recordedMillis += delta;
        String timeStamp = DateTimeUtil.formatLocalTime(recordedMillis);
        recordTimeText.setText(timeStamp);
        recorderWaveView.addAmplitude(maxAmplitude);
    }
    /**
     * Playback uses the full width; otherwise the width is half the screen width, for example 540
     * px on a 1080 px screen.
     */
    private void updateWaveWidth(boolean landscape) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recorderWaveView.getLayoutParams();
        params.width = landscape ? LinearLayout.LayoutParams.MATCH_PARENT : DensityUtils.getScreenWidth(getActivity()) / 2;
        recorderWaveView.setLayoutParams(params);
    }
    /**
     * Returns true when the total is below one second, for example 800 ms. The cleanup runs 100 ms
     * later on the label's handler. With no activity it returns true without scheduling it, so
     * that file is not deleted.
     */
    private boolean delayIfTooShort(String filePath) {
        if (recordedMillis < 1000) {
            if(getActivity() == null){
                return true;
            }
            recordTimeText.postDelayed(() -> onTooShortRecording(filePath), 100);
            return true;
        }
        return false;
    }

    /**
     * Leaving to the menu is refused with a toast while a recording is running.
     */
    private void onMenuClick(View view) {
        if (isRecording) {
            ToastUtils.makeText(getContext(), R.string.click_warn_recording, Toast.LENGTH_SHORT).show();
        } else {
            navController.navigate(R.id.audioEditMenuFragment);
        }
    }

    /**
     * Runs after a delay, so the fragment may already be detached; without a context nothing is
     * reset and the PCM file stays on disk.
     */
    private void onTooShortRecording(String filePath) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ToastUtils.makeText(context, context.getResources().getString(R.string.time_to_short), Toast.LENGTH_SHORT).show();
        resetRecording();
        FileUtil.deleteWithoutToast(context, filePath);
    }

    private void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        voicePlayButton.setVisibility(visibility);
        resetButton.setVisibility(visibility);
    }
    /**
     * Each tap flips between playing and stopped; the wave width and icon follow the new state
     * before the player is touched.
     */
    private void onPlayClick(View v) {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        isPlaying = !isPlaying;
        updateWaveWidth(isPlaying);
        updatePlayIcon(isPlaying);
        if (isPlaying) {
            SmartLog.d(TAG, "play audio path--->" + audioPath);
            // The wave is cleared and switched out of record mode so playback amplitudes are drawn
            // from an empty view.
            recorderWaveView.clear();
            recorderWaveView.setRecordMode(false);
            playedMillis = 0;
            // The player is created once and then reused; the noise reduction setting is copied
            // before each playback.
            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer();
            }
            audioPlayer.setNoiseReduction(noiseReduction);
            audioPlayer.setCallback(
                new AudioPlayer.AudioCallback() {
                    @Override
                    public void onReady() {
                    }

                    @Override
                    public void onStarted() { }

                    @Override
                    public void onAudioData(byte[] soundData, double voiceRms, long playTime) {
                        // The RMS value is made positive and truncated, so -12.7 becomes 12.
                        int maxAmplitude = (int) Math.abs(voiceRms);
                        if(getActivity() == null){
                            return;
                        }
                        // Playback time is accumulated separately from recordedMillis, so the label
                        // shows elapsed playback.
                        getActivity().runOnUiThread(() -> {
                            playedMillis += playTime;
                            recordTimeText.setText(DateTimeUtil.formatLocalTime(playedMillis));
                            recorderWaveView.addAmplitude(maxAmplitude);
                        });
                    }

                    @Override
                    public void onStopped() {
                        isPlaying = false;
                        updateWaveWidth(false);
                        recorderWaveView.clear();
                        recordTimeText.setText(DateTimeUtil.formatLocalTime(recordedMillis));
                        scheduleStateRefresh();
                        updatePlayIcon(isPlaying);
                    }

                    @Override
                    public void onPlaybackComplete() { }

                    @Override
                    public void onRelease() {}

                    @Override
                    public void onError(String error) {}
                });
            audioPlayer.setDataSource(audioPath);
            audioPlayer.play();
        }else{
            // A second tap while playing only stops the player; the path is kept for the next
            // preview.
            stopPlayback();
        }
    }

    private void updatePlayIcon(boolean play) {
        if (getContext() == null) {
            return;
        }
        if (play) {
            voicePlayButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_recorder_stop));
        } else {
            voicePlayButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_recorder_play));
        }
    }

    /**
     * Unlike a plain resetRecording, this also tells the view model that no record exists, so
     * other screens see the take as gone.
     */
    private void onResetClick(View view) {
        resetRecording();
        recorderViewModel.setHasRecord(false);
    }

    /**
     * The flag is cleared 100 ms after the call, through the play button's handler, rather than at
     * once.
     */
    private void scheduleStateRefresh() {
        voicePlayButton.postDelayed(() -> recorderViewModel.setRecording(false), 100);
    }

    /**
     * Setting audioPlayer to null forces onPlayClick to build a new player next time. Once
     * recordedFiles is null, a later onRecordFinished skips the merge entirely.
     */
    private void releaseResources() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        MediaPlayerManager.stop();
        MediaPlayerManager.release();
        if (recordedFiles != null) {
            recordedFiles.clear();
            recordedFiles = null;
        }
        recorderViewModel.setHasRecord(false);
        HAEAudioExpansion.getInstance().releaseNoise();
    }

    private void showIdleState() {
        startRecorderButton.setBackgroundResource(R.drawable.icon_recorder_touch);
        recorderStatusText.setText(R.string.click_recoder);
    }

    /**
     * Reached from onRecordProgress when storage runs low mid-recording; the segment is stopped,
     * and the finish callback decides what is kept.
     */
    private void showNoMemoryError() {
        ToastUtils.makeText(getContext(), getResources().getText(R.string.no_memory)).show();
        stopRecording();
    }

    /**
     * Only stops; unlike releaseResources it keeps the player instance, the segment list and the
     * path.
     */
    private void pauseAll() {
        if (isPlaying) {
            scheduleStateRefresh();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (isRecording) {
            stopRecording();
        }
        MediaPlayerManager.stop();
        MediaPlayerManager.release();
    }

    /**
     * Starts a new take: playback is stopped if it is running, a new timestamped PCM name is set,
     * and the list, time, wave and path are cleared.
     */
    private void resetRecording() {
        if (isPlaying) {
            isPlaying = false;
            updateWaveWidth(isPlaying);
            updatePlayIcon(isPlaying);
            stopPlayback();
        }
        pcmRecorder.setFileName(DateTimeUtil.getTimeStamp() + ".pcm");
        if (recordedFiles != null) {
            recordedFiles.clear();
        }
        recordedMillis = 0;
        recorderWaveView.clear();
        audioPath = null;
        if (recordTimeText != null) {
            recordTimeText.setText(DateTimeUtil.formatLocalTime(0));
        }
    }
    private void stopPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        scheduleStateRefresh();
    }
    /**
     * The start button toggles recording. Starting is refused while playing or when storage is
     * low, and a fresh timestamped PCM name is set before each segment. Confirm stops playback,
     * refuses while recording, and otherwise adds the WAV and navigates to the menu.
     */
    private void onRecorderClick(View v) {
        if (v.getId() == R.id.iv_start_recorder) {
            if (isRecording) {
                stopRecording();
            } else {
                if(isPlaying){
                    return;
                }
                SmartLog.d(TAG, "ACTION_DOWN:start recorder");
                if (FileUtil.isLowMemory(getContext())) {
                    ToastUtils.makeText(getContext(), getResources().getText(R.string.no_memory)).show();
                    return;
                }
                updateWaveWidth(isPlaying);
                setControlsVisible(false);
                recorderWaveView.setRecordMode(true);
                recorderViewModel.setRecording(true);
                pcmRecorder.setFileName(DateTimeUtil.getTimeStamp() + ".pcm");
                pcmRecorder.startRecording();
                startRecorderButton.setBackgroundResource(R.drawable.ic_icon_recorder_stop);
                recorderStatusText.setText(R.string.click_stop);
            }

        } else if (v.getId() == R.id.iv_recorder_sure) {
            if(isPlaying){
                stopPlayback();
            }
            if (isRecording) {
                ToastUtils.makeText(getContext(), R.string.click_warn_recording, Toast.LENGTH_SHORT).show();
            } else {
                if(TextUtils.isEmpty(audioPath)){
                    SmartLog.e(TAG, "audio not exist!");
                } else{
                    // Takes the last path segment as the display name, so "/dir/123.wav" becomes
                    // "123.wav".
                    String[] pathArr = audioPath.split("\\/");
                    String audioName = audioPath.split("\\/")[pathArr.length - 1];
                    SmartLog.d(TAG, "addRecorderAudio:" + audioPath);
                    // The noise-reduction choice travels with the file, and the same flag is then
                    // reported in an analytics event and the media store is told about the file.
                    editViewModel.addAudioFile(audioName, audioPath,noiseReduction);

                    EventNoiseReductionInfo eventNoiseReductionInfo = new EventNoiseReductionInfo();
                    eventNoiseReductionInfo.setNoiseReduction(noiseReduction);
                    HianalyticsEventNoiseReduction.postEvent(eventNoiseReductionInfo, true);
                    FileUtil.notifyMedia(requireContext(),audioPath);
                }
                // Navigation happens even when there is no audio to add; only the log records the
                // empty case.
                navController.navigate(R.id.audioEditMenuFragment);
            }
        }
    }

    /**
     * Restores the idle UI at once, while the segment itself is finalised later in
     * onRecordFinished.
     */
    private void stopRecording() {
        SmartLog.d(TAG, "ACTION_UP:stop recorder");
        setControlsVisible(true);
        recorderViewModel.setRecording(false);
        pcmRecorder.stopRecording();
        startRecorderButton.setBackgroundResource(R.drawable.icon_recorder_touch);
        recorderStatusText.setText(R.string.click_recoder);
    }

    @Override
    public void onRecordBefore() {
        SmartLog.d(TAG, "onRecordBefore");
        isRecording = true;
    }

    @Override
    public void onRecordProgress(int maxAmplitude, long delta) {
        // Progress may arrive before onRecordBefore is seen, so the flag is set again here.
        isRecording = true;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Storage is checked on every progress event; when low, the time update for this event is
        // skipped and recording is stopped on the UI thread.
        if (FileUtil.isLowMemory(getContext())) {
            activity.runOnUiThread(this::showNoMemoryError);
            return;
        }
        activity.runOnUiThread(() -> updateRecordTime(delta, maxAmplitude));
        recorderViewModel.setHasRecord(true);
    }

    @Override
    public void onRecordFinished(int result, String filePath) {
        isRecording = false;
        // With result 100 and an attached activity, only the idle UI is restored and the segment
        // is neither added nor merged. Without an activity the code falls through to the normal
        // path.
        if (result == 100 && getActivity() != null) {
            getActivity().runOnUiThread(this::showIdleState);
            return;
        }
        // A short take is discarded and the view model told no record exists.
        if (delayIfTooShort(filePath)) {
            recorderViewModel.setHasRecord(false);
            return;
        }

        SmartLog.d(TAG, "recorder file path：" + filePath);

        // With a null list (after releaseResources) nothing is merged, and the method still ends
        // by reporting a record.
        if (recordedFiles != null) {
            recordedFiles.add(filePath);
            // The WAV path is chosen once per session and kept until resetRecording or a failed
            // merge clears it, so every later segment rewrites the same file.
            if(TextUtils.isEmpty(audioPath)){
                if(pcmRecorder != null){
                    // The directory string is joined to the timestamp with no separator added, so
                    // its own trailing separator decides the final path.
                    String recorderDir = pcmRecorder.getRecorderDir();
                    if(recorderDir != null){
                        audioPath = recorderDir + DateTimeUtil.getTimeStamp() + ".wav";
                    }
                }
            }

            // Merge all recorded PCM segments into one WAV file (16 bit, 2 channels, 44100 Hz)
            File[] pcmFiles = new File[recordedFiles.size()];
            // Sizes are added as long and cast to int at each step, giving the total PCM byte
            // count for the data chunk.
            int fileCount = recordedFiles.size();
            int dataSize = 0;
            for (int index = 0; index < fileCount; index++) {
                pcmFiles[index] = new File(recordedFiles.get(index));
                dataSize = (int) (pcmFiles[index].length() + dataSize);
            }
            WavHeader header = new WavHeader();
            // The RIFF size excludes the first 8 bytes of the 44-byte header: two segments of
            // 176400 and 88200 bytes give a data size of 264600 and a RIFF size of 264636.
            header.riffSize = dataSize + 36;
            header.fmtChunkSize = 16;
            header.bitsPerSample = 16;
            header.channels = 2;
            header.audioFormat = 1;
            header.sampleRate = 44100;
            // 2 channels × 16 bits / 8 gives 4 bytes per frame, so the byte rate is 4 × 44100 =
            // 176400 bytes per second.
            header.blockAlign = (short) (2 * 16 / 8);
            header.byteRate = header.blockAlign * 44100;
            header.dataSize = dataSize;

            boolean merged = false;
            byte[] headerBytes = null;
            try {
                headerBytes = header.getHeaderBytes();
            } catch (IOException e) {
                SmartLog.e("PcmToWavUtil", e.getMessage());
            }
            // Only a complete 44-byte header is written; otherwise merged stays false and the path
            // is cleared below.
            if (headerBytes != null && headerBytes.length == 44) {
                File wavFile = new File(audioPath);
                // Because audioPath is reused within a take, each finish deletes the previous WAV
                // and rewrites it with every segment so far.
                if (wavFile.exists()) {
                    SmartLog.d("PcmToWavUtil", "mergePCMFilesToWAVFile destfile.delete : " + wavFile.delete());
                }
                BufferedOutputStream outputStream = null;
                boolean written = false;
                try {
                    // One 4 KB buffer is shared by all segment copies.
                    byte[] buffer = new byte[4096];
                    outputStream = new BufferedOutputStream(new FileOutputStream(audioPath));
                    outputStream.write(headerBytes, 0, headerBytes.length);
                    for (int index = 0; index < fileCount; index++) {
                        BufferedInputStream inputStream = null;
                        try {
                            inputStream = new BufferedInputStream(new FileInputStream(pcmFiles[index]));
                            int length;
                            while ((length = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, length);
                            }
                        } catch (FileNotFoundException e) {
                            SmartLog.e("PcmToWavUtil", e.getMessage());
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    SmartLog.d("PcmToWavUtil", e.getMessage());
                                }
                            }
                        }
                    }
                    // Reached only when the header and every copy completed without an IOException
                    // escaping.
                    written = true;
                } catch (FileNotFoundException e) {
                    SmartLog.e("PcmToWavUtil", e.getMessage());
                } catch (IOException e) {
                    SmartLog.e("PcmToWavUtil", e.getMessage());
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            SmartLog.d("PcmToWavUtil", e.getMessage());
                        }
                    }
                }
                if (written) {
                    SmartLog.i("PcmToWavUtil", "mergePCMFilesToWAVFile  success!" + DateTimeUtil.getTimeNow());
                    merged = true;
                }
            }
            // On failure the path and has-record flag are cleared, so play and confirm see no
            // audio until a later segment merges successfully.
            if(merged){
                SmartLog.d(TAG, "pcm to wav success");
            }else{
                SmartLog.e(TAG, "pcm to wav failed");
                audioPath = null;
                recorderViewModel.setHasRecord(false);
                return;
            }
        }
        // Marks a usable record after a successful merge, or when there was no segment list to
        // merge.
        recorderViewModel.setHasRecord(true);
    }

}
