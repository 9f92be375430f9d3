package com.huawei.hms.audioeditor.sdk.store.file.bean.project;

import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole asset info for save and restore
 *
 */
@KeepOriginal
public class HAEDataAsset {
    /**
     * Every field is plain state with no validation; the setters store values as given, so range
     * checks belong to callers.
     */
    private String cloudId;

    private String audioName;

    private int type;

    private long startTime;

    private long endTime;

    /**
     * Trims default to 0, so nothing is skipped at the head or tail until a setter changes them.
     */
    private long trimIn = 0L;

    private long trimOut = 0L;

    /**
     * Volume, speed and pitch default to a ratio of 1.0, which leaves the audio unchanged.
     */
    private float volume = 1.0f;

    private boolean isMute;

    private float speed = 1.0f;

    private float mPitch = 1.0f;

    private float mSoundType = 0.0f;

    private String uri;

    private boolean isMirror;

    /**
     * Width and height stay at -1 until setWidth or setHeight is called.
     */
    private int width = -1;

    private int height = -1;

    private int fadeInTime = 0;

    private int fadeOutTime = 0;

    private RequestParas mRequestParas;

    /**
     * Starts null, unlike footPrintList, so callers must null-check the result of getEffectList.
     */
    private List<HAEDataEffect> effectList;

    /**
     * Starts as an empty list, but setFootPrintList can replace it with null.
     */
    private List<Float> footPrintList = new ArrayList<>();

    /**
     * Get audio asset name
     *
     * @return name
     */
    public String getAudioName() {
        return audioName;
    }

    /**
     * Get audio asset cloud key
     *
     * @return cloud key
     */
    public String getCloudId() {
        return cloudId;
    }

    /**
     * Get duration
     *
     * @return duration
     */
    public long getDuration() {
        // Derived from the two stored times, with no clamping. For example, start 1000 and end
        // 4500 give 3500; an end before the start gives a negative value.
        return this.getEndTime() - this.getStartTime();
    }

    /**
     * Get asset effect list
     *
     * @return list
     */
    public List<HAEDataEffect> getEffectList() {
        return effectList;
    }

    /**
     * Get endTime
     *
     * @return endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * fadeInTime
     *
     * @return fadeInTime
     */
    public int getFadeInTime() {
        return fadeInTime;
    }

    /**
     * fadeOutTime
     *
     * @return fadeOutTime
     */
    public int getFadeOutTime() {
        return fadeOutTime;
    }

    /**
     * getFootPrintList
     *
     * @return FootPrintList
     */
    public List<Float> getFootPrintList() {
        return this.footPrintList;
    }

    /**
     * getHeight
     *
     * @return getHeight
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * get mute state
     *
     * @return mute state
     */
    public boolean getMuteState() {
        return isMute;
    }

    /**
     * getPitch
     *
     * @return Pitch
     */
    public float getPitch() {
        return this.mPitch;
    }

    /**
     * Get request paras.
     *
     * @return request paras
     */
    public RequestParas getRequestParas() {
        return mRequestParas;
    }

    /**
     * Get SoundType
     *
     * @return SoundType
     */
    public float getSoundType() {
        return mSoundType;
    }

    /**
     * Get speed
     *
     * @return speed ratio
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * Get start time
     *
     * @return start time
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Get head skip time
     *
     * @return in time
     */
    public long getTrimIn() {
        return trimIn;
    }

    /**
     * Get tail skip time
     *
     * @return out time
     */
    public long getTrimOut() {
        return trimOut;
    }

    /**
     * get asset type
     *
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * get uri path
     *
     * @return uri String
     */
    public String getUri() {
        return uri;
    }

    /**
     * Get asset volume ratio
     *
     * @return volume ratio
     */
    public float getVolume() {
        return volume;
    }

    /**
     * Get getWidth
     *
     * @return width
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * check if audio is mirror
     *
     * @return boolean
     */
    public boolean isMirror() {
        return isMirror;
    }

    /**
     * Set audio asset name
     *
     * @param audioName audioName name
     */
    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /**
     * Set audio asset cloud key
     *
     * @param cloudId cloud key
     */
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    /**
     * Set asset effect list
     *
     * @param effectList effect list
     */
    public void setEffectList(List<HAEDataEffect> effectList) {
        this.effectList = effectList;
    }

    /**
     * Set end time
     *
     * @param endTime end time
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Set end time
     *
     * @param endTime end time
     */
    public void setEndTime(Long endTime) {
        // Unboxes the argument, so a null Long throws NullPointerException.
        this.endTime = endTime.longValue();
    }

    /**
     * setFadeInTime
     *
     * @param fadeInTime fadeInTime
     */
    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    /**
     * setFadeOutTime
     *
     * @param fadeOutTime fadeOutTime
     */
    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    /**
     * setFootPrintList
     *
     * @param footPrintList FootPrintList
     */
    public void setFootPrintList(List<Float> footPrintList) {
        this.footPrintList = footPrintList;
    }

    /**
     * setHeight
     *
     * @param height height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * setMirror
     *
     * @param mirror boolean
     */
    public void setMirror(boolean mirror) {
        this.isMirror = mirror;
    }

    /**
     * Set mute state
     *
     * @param state mute state
     */
    public void setMuteState(boolean state) {
        isMute = state;
    }

    /**
     * Set request paras.
     *
     * @param requestParas paras
     */
    public void setRequestParas(RequestParas requestParas) {
        // Keeps what copy() returns rather than the argument itself; a null argument throws
        // NullPointerException.
        this.mRequestParas = requestParas.copy();
    }

    /**
     * setSoundType
     *
     * @param type SoundType
     */
    public void setSoundType(float type) {
        this.mSoundType = type;
    }

    /**
     * Set volume speed ratio
     *
     * @param speedRate ratio
     * @param pitch pitch
     */
    public void setSpeed(float speedRate, float pitch) {
        // Speed and pitch are always set together; there is no separate pitch setter.
        speed = speedRate;
        mPitch = pitch;
    }

    /**
     * Set start time
     *
     * @param startTime start time
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Set start time
     *
     * @param startTime start time
     */
    public void setStartTime(Long startTime) {
        // Unboxes the argument, so a null Long throws NullPointerException.
        this.startTime = startTime.longValue();
    }

    /**
     * Set head skip time
     *
     * @param in in time
     */
    public void setTrimIn(long in) {
        this.trimIn = in;
    }

    /**
     * Set tail skip time
     *
     * @param out out time
     */
    public void setTrimOut(long out) {
        this.trimOut = out;
    }

    /**
     * set asset type
     *
     * @param type type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * set uri path
     *
     * @param uri String
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Set volume
     *
     * @param volume ratio
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * setWidth
     *
     * @param width width
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
