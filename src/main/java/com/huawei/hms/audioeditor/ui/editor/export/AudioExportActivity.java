/*
 * On create it reads the timeline's duration, starts a worker thread that writes the mix, and
 * keeps the play button disabled until that thread reports back on the UI thread. The worker
 * writes a RIFF/WAVE PCM header sized from the duration. Then, for each slice of the timeline, it
 * asks every lane for render data, mixes what is present and writes it as little-endian 16-bit
 * samples, padded with silence. Success names the file, adds the share fragment with the file path
 * and calls the export callback; failure clears the name and shows a toast. Playback goes through
 * the editor's timeline.
 */
package com.huawei.hms.audioeditor.ui.editor.export;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioMixer;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioPackage;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption;
import com.huawei.hms.audioeditor.ui.api.AudioExportCallBack;
import com.huawei.hms.audioeditor.ui.api.AudioInfo;
import com.huawei.hms.audioeditor.ui.common.BaseActivity;
import com.huawei.hms.audioeditor.ui.common.EditorConfig;
import com.huawei.hms.audioeditor.ui.common.bean.WavHeader;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;
import com.huawei.hms.audioeditor.ui.common.utils.FileUtils;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.editor.export.fragments.AudioExportShareFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Export screen opened by the editor's save: mixes the timeline into a WAV file (44.1 kHz,
 * stereo, 16 bit) in the launch option's export path, or else the editor's own folder, shows its
 * name, plays the mix with its progress (AudioExportPlayCallback), lists the share targets
 * (AudioExportShareFragment) and hands the file to the host's AudioExportCallBack.
 */
public class AudioExportActivity extends BaseActivity {
    private static final String TAG = "AudioExportActivity";

    private static final int SAMPLE_RATE = 44100;

    private static final int CHANNELS = 2;

    /**
     * Together with paused this gives three states: stopped (play from 0), playing, and paused
     * (resume from the timeline's current time).
     */
    boolean playing = false;

    boolean paused = false;

    TextView timeText;

    ProgressBar progressBar;

    ImageView playButton;

    /** Not used: the editor's timeline plays the exported mix. */
    MediaPlayer audioPlayer;

    private TextView nameText;

    private HuaweiAudioEditor editor;

    private long duration;

    private String exportedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_export);
        nameText = findViewById(R.id.tv_export_name);
        timeText = findViewById(R.id.tv_export_time);
        progressBar = findViewById(R.id.pb_export_play);
        playButton = findViewById(R.id.iv_export_play);
        findViewById(R.id.iv_export_back).setOnClickListener(new OnClickRepeatedListener(v -> finish()));

        editor = HuaweiAudioEditor.getInstance();
        if (editor == null || editor.getTimeLine() == null) {
            finish();
            return;
        }
        // Duration in ms. It sizes both the progress bar and the WAV data, and it is read once
        // before the worker starts.
        duration = editor.getTimeLine().getDuration();
        progressBar.setMax((int) duration);
        timeText.setText(DateTimeUtil.formatLocalTimeShort(0L));
        // There is nothing to play until onExported enables the button.
        playButton.setEnabled(false);
        playButton.setOnClickListener(v -> togglePlay());
        nameText.setText(R.string.audio_exporting);
        File target = new File(getExportDir(), "audio_" + DateTimeUtil.getTimeStamp() + ".wav");
        HAETimeLine timeLine = editor.getTimeLine();
        // The write runs off the UI thread; its results come back through runOnUiThread.
        new Thread(() -> exportTimeLine(timeLine, target)).start();
    }

    private String getExportDir() {
        AudioEditorLaunchOption option = EditorConfig.getInstance().getLaunchOption();
        // An empty export path counts as unset.
        if (option != null && !TextUtils.isEmpty(option.getExportPath())) {
            return option.getExportPath();
        }
        return FileUtils.getAudioEditDir(this);
    }

    /**
     * Runs on a worker thread: the mix of all lanes, slice by slice, into the file.
     */
    private void exportTimeLine(HAETimeLine timeLine, File target) {
        // Example: 2500 ms gives 2500 * 44100 / 1000 = 110250 frames, 441000 data bytes at 4 bytes
        // per frame, and a RIFF size of 36 + 441000.
        long frames = duration * SAMPLE_RATE / 1000;
        WavHeader header = new WavHeader();
        header.dataSize = (int) (frames * CHANNELS * 2);
        header.riffSize = 36 + header.dataSize;
        header.fmtChunkSize = 16;
        header.audioFormat = 1;
        header.channels = CHANNELS;
        header.sampleRate = SAMPLE_RATE;
        // Bytes per second: 44100 * 2 * 2 = 176400. blockAlign is the 4 bytes of one stereo frame.
        header.byteRate = SAMPLE_RATE * CHANNELS * 2;
        header.blockAlign = (short) (CHANNELS * 2);
        header.bitsPerSample = 16;
        File dir = target.getParentFile();
        // A folder that is missing and cannot be made fails the export before any file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            runOnUiThread(this::onExportFailed);
            return;
        }
        AudioMixer mixer = new AudioMixer();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
            out.write(header.getHeaderBytes());
            long written = 0;
            // The loop runs on frames written, not on time, so the file ends with exactly the
            // frame count promised in the header.
            for (long time = 0, next; written < frames; time = next) {
                next = HuaweiAudioEditor.sliceEnd(timeLine, time, duration);
                // Frames come from the slice end's absolute time minus what is already written, so
                // rounding does not add up across slices. Example: a slice ending at 1000 ms with
                // nothing written gives 44100 frames. The last slice is cut to what the header
                // still allows.
                int sliceFrames = (int) Math.min(next * SAMPLE_RATE / 1000 - written, frames - written);
                List<AudioPackage> packages = new ArrayList<>();
                for (HAEAudioLane lane : timeLine.getAllAudioLane()) {
                    AudioPackage audioPackage = lane.getRenderData(time, next - time, false);
                    // Lanes with no audio in this slice are left out of the mix.
                    if (audioPackage != null && audioPackage.getAudioList() != null && !audioPackage.getAudioList().isEmpty()) {
                        packages.add(audioPackage);
                    }
                }
                AudioPackage mixed = mixer.mix(packages);
                // No mix gives an empty array, and samples past the end of pcm stay zero, so
                // silent stretches are still written at the full slice length.
                short[] pcm = mixed == null || mixed.getAudioList().isEmpty() ? new short[0] : mixed.getAudioList().get(0);
                byte[] bytes = new byte[sliceFrames * CHANNELS * 2];
                for (int i = 0; i < sliceFrames * CHANNELS && i < pcm.length; i++) {
                    // Little-endian as WAV requires: the low byte first, then the high byte from
                    // the shift.
                    bytes[2 * i] = (byte) pcm[i];
                    bytes[2 * i + 1] = (byte) (pcm[i] >> 8);
                }
                out.write(bytes);
                written += sliceFrames;
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "export failed " + e.getMessage());
            runOnUiThread(this::onExportFailed);
            return;
        }
        runOnUiThread(() -> onExported(target));
    }

    private void onExportFailed() {
        nameText.setText("");
        ToastUtils.makeText(this, getResources().getString(R.string.audio_export_failed)).show();
    }

    private void onExported(File file) {
        exportedPath = file.getPath();
        nameText.setText(file.getName());
        playButton.setEnabled(true);
        AudioExportShareFragment shareFragment = new AudioExportShareFragment();
        Bundle args = new Bundle();
        args.putString("musicPath", exportedPath);
        shareFragment.setArguments(args);
        // Allowing state loss lets the commit go through even if the worker finishes after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_export_share, shareFragment).commitAllowingStateLoss();
        // The host hears of the file only on success, and only if a callback is registered.
        AudioExportCallBack callBack = EditorConfig.getInstance().getExportCallBack();
        if (callBack != null) {
            AudioInfo audioInfo = new AudioInfo(exportedPath);
            audioInfo.setAudioName(file.getName());
            callBack.onAudioExportSuccess(audioInfo);
        }
    }

    /**
     * Plays the mix from the start, or from where it was paused; a second press pauses.
     */
    private void togglePlay() {
        if (playing) {
            editor.pauseTimeLine();
            playing = false;
            paused = true;
            playButton.setSelected(false);
            return;
        }
        // A new AudioExportPlayCallback is set on each start or resume.
        editor.setPlayCallback(new AudioExportPlayCallback(this));
        // After a pause, play resumes from where the timeline stopped; otherwise it runs from 0 to
        // the full duration.
        long start = paused ? editor.getTimeLine().getCurrentTime() : 0;
        editor.playTimeLine(start, duration);
        playing = true;
        paused = false;
        playButton.setSelected(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback through togglePlay, so the next play resumes from the
        // same place.
        if (playing) {
            togglePlay();
        }
    }
}
