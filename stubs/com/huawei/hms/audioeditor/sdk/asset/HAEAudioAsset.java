// Stand-in of the audio SDK's engine: an audio clip over a local file. It decodes the file to
// 44.1 kHz stereo PCM (AudioDecoder) and renders slices of it with the clip's volume, speed
// (resampled), fades and mute. Pitch, voice change, noise reduction, spatial and the RequestParas
// effects are stored on the clip and saved in drafts; their DSP is not rebuilt.
package com.huawei.hms.audioeditor.sdk.asset;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecoder;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioPackage;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail.WaveformManager;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataAsset;

import java.util.ArrayList;
import java.util.List;

public class HAEAudioAsset extends HAEAsset implements ReleasableAsset {
    private static final int DRAFT_TYPE_AUDIO = 101;

    private String audioName;
    private int sampleRate;
    private int channelCount;
    private int bitDepth;
    private long originLength;
    private float volume = 1f;
    private float speed = 1f;
    private float pitch = 1f;
    private float soundType;
    private int fadeInTimeMs;
    private int fadeOutTimeMs;
    private boolean mute;
    private boolean reduceNoise;
    private OrientationPoint orientation;
    private RequestParas requestParas = new RequestParas();
    private List<Float> footPrintList = new ArrayList<>();
    private volatile short[] pcm;

    public HAEAudioAsset(String path) {
        super(path);
        AudioDecoder.Info info = AudioDecoder.probe(path);
        if (info != null) {
            sampleRate = info.sampleRate;
            channelCount = info.channels;
            bitDepth = info.bitDepth;
            originLength = info.durationMs;
        }
    }

    @Override
    public HAEAssetType getType() {
        return HAEAssetType.AUDIO;
    }

    @Override
    protected float speedFactor() {
        return speed;
    }

    @Override
    public HAEAudioAsset copy() {
        HAEAudioAsset copy = copyNoSpecial();
        copy.pitch = pitch;
        copy.soundType = soundType;
        copy.fadeInTimeMs = fadeInTimeMs;
        copy.fadeOutTimeMs = fadeOutTimeMs;
        copy.reduceNoise = reduceNoise;
        copy.orientation = orientation == null ? null : orientation.copy();
        copy.requestParas = requestParas.copy();
        return copy;
    }

    /** Keeps place, trims, speed, volume and mute; drops effects, pitch and fades. */
    @Override
    public HAEAudioAsset copyNoSpecial() {
        HAEAudioAsset copy = new HAEAudioAsset(path, this);
        copyTo(copy);
        copy.audioName = audioName;
        copy.volume = volume;
        copy.speed = speed;
        copy.mute = mute;
        copy.footPrintList = new ArrayList<>(footPrintList);
        copy.pcm = pcm;
        return copy;
    }

    private HAEAudioAsset(String path, HAEAudioAsset format) {
        super(path);
        sampleRate = format.sampleRate;
        channelCount = format.channelCount;
        bitDepth = format.bitDepth;
        originLength = format.originLength;
    }

    @Override
    public HAEDataAsset convertToDraft() {
        HAEDataAsset data = new HAEDataAsset();
        data.setType(DRAFT_TYPE_AUDIO);
        data.setUri(path);
        data.setAudioName(audioName);
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        data.setTrimIn(trimIn);
        data.setTrimOut(trimOut);
        data.setVolume(volume);
        data.setMuteState(mute);
        data.setSpeed(speed, pitch);
        data.setSoundType(soundType);
        data.setFadeInTime(fadeInTimeMs);
        data.setFadeOutTime(fadeOutTimeMs);
        data.setRequestParas(requestParas);
        data.setFootPrintList(new ArrayList<>(footPrintList));
        return data;
    }

    public void restoreFromDraft(HAEDataAsset data) {
        audioName = data.getAudioName();
        startTime = data.getStartTime();
        endTime = data.getEndTime();
        trimIn = data.getTrimIn();
        trimOut = data.getTrimOut();
        volume = data.getVolume();
        mute = data.getMuteState();
        speed = data.getSpeed();
        pitch = data.getPitch();
        soundType = data.getSoundType();
        fadeInTimeMs = data.getFadeInTime();
        fadeOutTimeMs = data.getFadeOutTime();
        if (data.getRequestParas() != null) {
            requestParas = data.getRequestParas().copy();
        }
        if (data.getFootPrintList() != null) {
            footPrintList = new ArrayList<>(data.getFootPrintList());
        }
    }

    public boolean isLoaded() {
        return pcm != null;
    }

    public void load() {
        if (pcm == null) {
            pcm = AudioDecoder.decode(path);
        }
    }

    @Override
    public void releaseInvisible() {
        pcm = null;
    }

    public void seek(long timestamp) {
        load();
    }

    /**
     * The clip's PCM for the timeline slice [timestamp, timestamp + durationMs), silence where the
     * clip does not sound; null when the clip is muted or its file cannot be decoded.
     */
    public AudioPackage getAudioPackage(long timestamp, long durationMs, boolean isPreview) {
        load();
        short[] source = pcm;
        if (mute || source == null) {
            return null;
        }
        int rate = AudioDecoder.SAMPLE_RATE;
        int channels = AudioDecoder.CHANNELS;
        int frames = (int) (durationMs * rate / 1000);
        short[] out = new short[frames * channels];
        long sourceFrames = source.length / channels;
        double fadeIn = fadeInTimeMs / speed;
        double fadeOut = fadeOutTimeMs / speed;
        for (int f = 0; f < frames; f++) {
            double t = timestamp + f * 1000.0 / rate;
            if (t < startTime || t >= endTime) {
                continue;
            }
            // (a millionth of a frame on, so that rounding in t does not fall a frame short)
            long src = (long) ((trimIn + (t - startTime) * speed) * rate / 1000 + 1e-6);
            if (src >= sourceFrames) {
                break;
            }
            double gain = volume;
            if (fadeIn > 0 && t - startTime < fadeIn) {
                gain *= (t - startTime) / fadeIn;
            }
            if (fadeOut > 0 && endTime - t < fadeOut) {
                gain *= (endTime - t) / fadeOut;
            }
            for (int c = 0; c < channels; c++) {
                double v = source[(int) (src * channels + c)] * gain;
                out[f * channels + c] = (short) Math.max(-32768, Math.min(32767, Math.round(v)));
            }
        }
        return new AudioPackage(out);
    }

    /** The clip file's waveform (WaveformManager's cache), empty until it is built. */
    public List<HAEAudioVolumeObject> getAudioList() {
        return WaveformManager.getInstance().getVolumes(path);
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /** Length of the file, ms. */
    public long getOriginLength() {
        return originLength;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public float getVolume() {
        return volume;
    }

    /** Linear gain (1 = as recorded). */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getSpeed() {
        return speed;
    }

    public float getPitch() {
        return pitch;
    }

    public void setSpeed(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    public float getSoundType() {
        return soundType;
    }

    /** Voice change: the type is the pitch factor of the voice (0.65 male .. 1.8 cute). */
    public void changeSoundType(float type) {
        this.soundType = type;
        this.pitch = type;
    }

    public int getFadeInTimeMs() {
        return fadeInTimeMs;
    }

    public void setFadeInTimeMs(int fadeInTimeMs) {
        this.fadeInTimeMs = fadeInTimeMs;
    }

    public int getFadeOutTimeMs() {
        return fadeOutTimeMs;
    }

    public void setFadeOutTimeMs(int fadeOutTimeMs) {
        this.fadeOutTimeMs = fadeOutTimeMs;
    }

    public void setFadeEffect(int fadeIn, int fadeOut) {
        this.fadeInTimeMs = fadeIn;
        this.fadeOutTimeMs = fadeOut;
    }

    public boolean getMuteState() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setMuted(boolean muted) {
        this.mute = muted;
    }

    public boolean isReduceNoise() {
        return reduceNoise;
    }

    public void reduceNoise(boolean enabled) {
        this.reduceNoise = enabled;
    }

    /** Whether a spatial position is set. */
    public boolean isSpaceRender() {
        return orientation != null;
    }

    public OrientationPoint getOrientation() {
        return orientation;
    }

    public void setOrientation(OrientationPoint orientation) {
        this.orientation = orientation;
    }

    public RequestParas getRequestParas() {
        return requestParas;
    }

    public void setRequestParas(RequestParas requestParas) {
        this.requestParas = requestParas;
    }

    public List<Float> getFootPrintList() {
        return footPrintList;
    }
}
