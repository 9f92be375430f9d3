/*
 * Manages an audio lane, which holds an ordered list of audio assets inherited from HAELane and
 * offers per-asset edits: speed and pitch, fades, equalizer, scene, sound field, music style,
 * noise reduction, split, merge and path replacement. Some edits change the asset's RequestParas
 * or setters directly and post an analytics event. Others check the index and hand the work to an
 * operation object, returning the result of its execute(). Rendering and seeking act on the assets
 * that cover a given timestamp, and draft conversion saves the lane to and restores it from
 * HAEDataLane. The lane mute mode lives in the mute field, is pushed to every audio asset, and is
 * copied onto assets appended by path.
 */
package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.AudioParameters;
import com.huawei.hms.audioeditor.sdk.HAEConstant;
import com.huawei.hms.audioeditor.sdk.HAEErrorCode;
import com.huawei.hms.audioeditor.sdk.LaneCallback;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.asset.ReleasableAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioPackage;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.ffmepg.FFmpegPathChecker;
import com.huawei.hms.audioeditor.sdk.hianalytics.impl.HianalyticsEventAudioAbility;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventInfoFiller;
import com.huawei.hms.audioeditor.sdk.operation.BalanceOperation;
import com.huawei.hms.audioeditor.sdk.operation.EffectOperation;
import com.huawei.hms.audioeditor.sdk.operation.EnvironmentOperation;
import com.huawei.hms.audioeditor.sdk.operation.FadeOperation;
import com.huawei.hms.audioeditor.sdk.operation.MusicStyleOperation;
import com.huawei.hms.audioeditor.sdk.operation.NoiseReduceOperation;
import com.huawei.hms.audioeditor.sdk.operation.PitchOperation;
import com.huawei.hms.audioeditor.sdk.operation.SoundGroundOperation;
import com.huawei.hms.audioeditor.sdk.operation.SpatialOperation;
import com.huawei.hms.audioeditor.sdk.operation.SpeedOperation;
import com.huawei.hms.audioeditor.sdk.operation.SplitOperation;
import com.huawei.hms.audioeditor.sdk.operation.AppendOperation;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataAsset;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataLane;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类HAEAudioLane.java的实现描述：音频轨道对象
 */
public class HAEAudioLane extends HAELane {

    private static final String TAG = "HAEAudioLane";

    /**
     * Lane mute mode. applyMuteToAssets treats HAEConstant.AUDIO_MUTE and AUDIO_PASSIVE_MUTE as
     * muted and every other value as unmuted, and the field starts at 0.
     */
    private int mute = 0;

    /**
     * 构造函数
     *
     * @param callback callback
     */
    public HAEAudioLane(LaneCallback callback) {
        // The callback goes to the base lane, and refreshDuration later calls its onLaneUpdated.
        super(callback);
        laneType = HAELaneType.AUDIO;
    }

    /**
     * Returns true only when FFmpegPathChecker returns 0. Any other code is wrapped in an
     * HAEErrorCode and sent through notifyError, so callers only need to return on false without
     * reporting the error again.
     */
    private boolean checkAssetPath(String path) {
        int checkPathRes = FFmpegPathChecker.checkPath(path);
        if (checkPathRes != 0) {
            SmartLog.w(TAG, "error asset path");
            HAEErrorCode errorCode = new HAEErrorCode();
            errorCode.setErrorCode(checkPathRes);
            notifyError(errorCode);
            return false;
        }
        return true;
    }

    /**
     * @param operationID 操作ID
     * @param type        音频类型
     * @return 操作结果
     */
    private boolean applyEnvironmentType(int operationID, int type) {
        // The legal types are -1, 0, 1, 2 and 3, and anything else is rejected before any
        // parameters are built.
        boolean illegalType = type != -1 && type != 0 && type != 1
            && type != 2 && type != 3;
        if (illegalType) {
            SmartLog.w(TAG, "unavailable SoundGroundType!");
            return false;
        }
        RequestParas requestParas = new RequestParas();
        // -1 turns the environment module off (EtModule 0), and 0 to 3 turn it on. For example,
        // type 2 gives EtModule 1 and EnvironmentType 2; type -1 gives EtModule 0 and
        // EnvironmentType -1.
        if (type == -1) {
            requestParas.setEtModule(0);
        } else {
            requestParas.setEtModule(1);
        }
        requestParas.setEnvironmentType(type);
        // operationID is passed to EnvironmentOperation in the position where callers give the
        // asset index.
        EnvironmentOperation operation = new EnvironmentOperation(this, operationID, requestParas);
        return operation.execute();
    }

    /**
     * 获取音频数据
     *
     * @param timestamp    时间戳
     * @param bytes        字节
     * @param isPreview    是否预览
     * @return 音频数据对象
     */
    public AudioPackage getRenderData(long timestamp, long bytes, boolean isPreview) {
        SmartLog.i(TAG, "update");
        // Passing timestamp as both the start and end of the range selects the assets that cover
        // that single instant.
        List<HAEAsset> visibleAssets = getVisibleAssetsList(assets, timestamp, timestamp);
        // Only the first audio asset found is rendered. When no audio asset covers the timestamp,
        // the method returns null, so callers must handle a gap.
        for (HAEAsset asset : visibleAssets) {
            if (asset instanceof HAEAudioAsset) {
                HAEAudioAsset audioAsset = (HAEAudioAsset) asset;
                return audioAsset.getAudioPackage(timestamp, bytes, isPreview);
            }
        }
        return null;
    }
    
    /**
     * 加载指定草稿文件
     *
     * @param draftLane 草稿轨道对象
     */
    @Override
    public void loadFromDraft(HAEDataLane draftLane) {
        List<HAEDataAsset> assetList = draftLane.getAssetList();
        // Only draft entries of type 101 are rebuilt as audio assets, and all other entries are
        // skipped.
        for (HAEDataAsset asset : assetList) {
            if (asset.getType() == 101) {
                HAEAudioAsset audioAsset = new HAEAudioAsset(asset.getUri());
                // The draft state is restored only when the asset was accepted at its saved start
                // and duration, so a rejected asset is never partly restored.
                if (insertAsset(audioAsset, asset.getStartTime(), asset.getDuration())) {
                    audioAsset.restoreFromDraft(asset);
                }
            }
        }
        // The lane range is taken from the draft after all insertions, so the saved values are the
        // ones that remain.
        startTime = draftLane.getStartTime();
        endTime = draftLane.getEndTime();
    }

    /**
     * 设置音效
     *
     * @param index 资源链表中的位置
     * @param type 音效类型
     * @return boolean 音效是否设置成功
     */
    public boolean addVoiceChange(int index, float type) {
        // The null check only catches a null entry, and the index is not range-checked here, so
        // callers must pass a valid position.
        HAEAudioAsset audioAsset = (HAEAudioAsset) assets.get(index);
        if (audioAsset != null) {
            SmartLog.d(TAG, " invoke addVoiceChange method from sdk");
            audioAsset.changeSoundType(type);
            // The analytics event records the pitch type and result "0" only on success. The
            // failure branch posts a plain failure event under the same "VoiceFX" name.
            EventAudioAbilityInfo eventAudioAbilityInfo = new EventAudioAbilityInfo();
            EventInfoFiller.fillPitchType(type, eventAudioAbilityInfo);
            eventAudioAbilityInfo.setResultDetail("0");
            HianalyticsEventAudioAbility.postEvent(eventAudioAbilityInfo, "VoiceFX", "base");
        } else {
            SmartLog.e(TAG, "Error：add voice change type failed, because asset is null.");
            HianalyticsEventAudioAbility.postEvent("VoiceFX", "base", false);
            return false;
        }
        return true;
    }

    /**
     * 设置音频速度与基频
     *
     * @param index   资源链表中的位置
     * @param speed   音频速度
     * @param pitch   音频的基音周期
     * @return boolean 音效是否设置成功
     */
    public boolean setTempoPitch(int index, float speed, float pitch) {
        // The index is not range-checked here, so callers must pass a valid position.
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        float oldSpeed = asset.getSpeed();
        long duration = asset.getDuration();
        // The current length times the old speed gives the source length, and dividing by the new
        // speed gives the new length. For example, 10000 ms at speed 1.0 changed to speed 2.0
        // gives 10000 / 2.0 = 5000 ms. The inner cast truncates the product to a long before the
        // division.
        long newDuration = (long) ((long) (duration * oldSpeed) / speed);
        long endTime = asset.getStartTime() + newDuration;
        int nextAssetIndex = index + 1;
        // Only overlap with the next asset in the list is checked. For example, a new end of 12000
        // against a next start of 11000 rejects the change and leaves the asset untouched.
        if (nextAssetIndex < assets.size()) {
            HAEAsset nextAsset = assets.get(nextAssetIndex);
            if (endTime > nextAsset.getStartTime()) {
                HianalyticsEventAudioAbility.postEvent("TempoPitch", "base", false);
                return false;
            }
        }
        // The new end is set before the speed, and refreshDuration then recomputes the lane end
        // from every asset.
        asset.setEndTime(endTime);
        asset.setSpeed(speed, pitch);
        refreshDuration();
        HianalyticsEventAudioAbility.postEvent("TempoPitch", "base", true);
        return true;
    }

    /**
     * 设置音乐伴唱模式
     *
     * @param index   资源链表中的位置
     * @param  type 音效类型
     * @return boolean 音效是否设置成功
     */
    public boolean setMusicalStyle(int index, int type) {
        // The index is not range-checked here, and the null check only catches a null entry.
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        if (asset == null) {
            HianalyticsEventAudioAbility.postEvent("MusicalStyle", "base", false);
            return false;
        }
        RequestParas requestParams = asset.getRequestParas();
        // Type 1 turns on LBA with gain 10, switches the equalizer off and resets both channels to
        // the default gains. Any other type only turns LBA off with gain 0 and leaves the
        // equalizer as it is. The success event is posted only for type 1.
        if (type == 1) {
            requestParams.setLbaModule(1);
            requestParams.setsLBAgain(10);
            requestParams.setEqModule(0);
            int[] leftGain = AudioParameters.EQUALIZER_DEFAULT_VALUE;
            requestParams.setsEQLGain(leftGain);
            requestParams.setsEQRGain(leftGain);
            HianalyticsEventAudioAbility.postEvent("MusicalStyle", "base", true);
        } else {
            requestParams.setLbaModule(0);
            requestParams.setsLBAgain(0);
        }
        // The same RequestParas object that was just edited is handed back through
        // setRequestParas.
        asset.setRequestParas(asset.getRequestParas());
        return true;
    }

    /**
     * 设置音频的淡入淡出方法
     *
     * @param index   资源链表中的位置
     * @param fadeIn  音频淡入时长
     * @param fadeOut 音频淡出时长
     * @return boolean
     */
    public boolean setFadeInOut(int index, int fadeIn, int fadeOut) {
        // Stores both fade lengths on the asset and applies the fade effect with the same values.
        // The analytics event reports the outcome in both branches.
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        boolean isSetFadeInOut;
        if (asset == null) {
            isSetFadeInOut = false;
        } else {
            asset.setFadeInTimeMs(fadeIn);
            asset.setFadeOutTimeMs(fadeOut);
            asset.setFadeEffect(fadeIn, fadeOut);
            isSetFadeInOut = true;
        }

        HianalyticsEventAudioAbility.postEvent("FadeInOut", "base", isSetFadeInOut);

        return isSetFadeInOut;
    }

    /**
     * 设置音频的空间音频位置角度坐标
     *
     * @param index       资源链表中的位置
     * @param orientation 音频音源的坐标
     * @return boolean
     */
    public boolean setSpatialOrientation(int index, OrientationPoint orientation) {
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        if (asset == null) {
            return false;
        }
        // The asset gets a copy, so later edits to the caller's OrientationPoint do not reach it.
        // A null orientation is passed on unchanged.
        asset.setOrientation(orientation == null ? null : orientation.copy());
        return true;
    }

    /**
     * 设置音频的场景
     *
     * @param index         资源链表中的位置
     * @param requestParams 音频的属性对象
     * @return boolean
     */
    public boolean setScene(int index, RequestParas requestParams) {
        // requestParams must be non-null, because its fields are read once an asset is found.
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        if (asset == null) {
            HianalyticsEventAudioAbility.postEvent("Scene", "base", false);
            return false;
        }
        // Only the environment module and type are copied into the asset's own parameters, and
        // every other field in requestParams is ignored.
        asset.getRequestParas().setEtModule(requestParams.getEtModule());
        asset.getRequestParas().setEnvironmentType(requestParams.getEnvironmentType());
        asset.setRequestParas(asset.getRequestParas());
        // The detailed analytics event is posted only when the environment module is enabled (1).
        if (1 == requestParams.getEtModule()) {
            EventAudioAbilityInfo eventAudioAbilityInfo = new EventAudioAbilityInfo();
            EventInfoFiller.fillDeviceType(requestParams.getEnvironmentType(), eventAudioAbilityInfo);
            eventAudioAbilityInfo.setResultDetail("0");
            HianalyticsEventAudioAbility.postEvent(eventAudioAbilityInfo, "Scene", "base");
        }
        return true;
    }

    /**
     * 重置音频是否开启降噪
     *
     * @param index   资源链表中的位置
     * @param enabled 是否开启降噪
     * @return boolean
     */
    public boolean setNoiseReduction(int index, boolean enabled) {
        // Calls reduceNoise with the flag when the entry is non-null and posts the outcome under
        // "NoiseReduction" in both cases.
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        boolean isSetNoiseReduction;
        if (asset == null) {
            isSetNoiseReduction = false;
        } else {
            asset.reduceNoise(enabled);
            isSetNoiseReduction = true;
        }
        HianalyticsEventAudioAbility.postEvent("NoiseReduction", "base", isSetNoiseReduction);
        return isSetNoiseReduction;
    }

    /**
     * An audio lane does nothing here. Per-asset cleanup goes through releaseInvisibleAssets.
     */
    public void release() {
    }

    /**
     * 分割音频素材
     *
     * @param asset 源音频素材
     * @param time  分割时间
     * @return 是否分割成功
     */
    public boolean splitAudioAsset(HAEAudioAsset asset, long time) {
        // time is an offset from the asset's start on the timeline, so the first half ends at
        // start + time and the second half runs to the original end.
        if (asset == null) {
            return false;
        }
        float speed = asset.getSpeed();

        // The first half keeps the original's UUID, and the second half keeps the one that copy()
        // gave it.
        HAEAudioAsset firstHalfAsset = asset.copy();
        firstHalfAsset.setUuid(asset.getUuid());
        firstHalfAsset.setStartTime(asset.getStartTime());
        firstHalfAsset.setEndTime(asset.getStartTime() + time);
        // The first half keeps the original trim-in and adds the part after the cut, duration -
        // time, to its trim-out. Each trim value is multiplied by speed before it is passed on.
        // For example, with speed 2, trimIn 100, trimOut 200, duration 1000 and time 400, the
        // first half gets 200 and 2*(200+600) = 1600.
        firstHalfAsset.updateTrimIn((long) (asset.getTrimIn() * speed));
        firstHalfAsset.updateTrimOut((long) (speed * (asset.getTrimOut() + (asset.getDuration() - time))));

        HAEAudioAsset endHalfAsset = asset.copy();
        endHalfAsset.setStartTime(firstHalfAsset.getEndTime());
        endHalfAsset.setEndTime(asset.getEndTime());
        // The second half adds time to the trim-in and keeps the trim-out. With the same numbers,
        // it gets 2*(100+400) = 1000 and 2*200 = 400.
        endHalfAsset.updateTrimIn((long) (speed * (asset.getTrimIn() + time)));
        endHalfAsset.updateTrimOut((long) (speed * asset.getTrimOut()));
        int fadeInTime = asset.getFadeInTimeMs();
        int fadeOutTime = asset.getFadeOutTimeMs();
        SmartLog.w(TAG, "fadeInTime: " + fadeInTime + " fadeOutTime = " + fadeOutTime);
        // Fade lengths are divided by speed to compare them with timeline time. When the fade-in
        // runs past the cut, the first half fades in over its whole length (time), and the second
        // half keeps the original fade-out. For example, speed 1 with fadeIn 300 and time 200
        // gives the first half a fade-in of 200.
        if (fadeInTime / asset.getSpeed() > time) {
            firstHalfAsset.setFadeInTimeMs((int) time);
            firstHalfAsset.setFadeOutTimeMs(0);
            endHalfAsset.setFadeInTimeMs(0);
            endHalfAsset.setFadeOutTimeMs(fadeOutTime);
            firstHalfAsset.setFadeEffect((int) time, 0);
            endHalfAsset.setFadeEffect(0, fadeOutTime);
        }
        // When the fade-out region starts before the cut, the second half fades out over its whole
        // length. For example, duration 1000, fadeOut 300 and time 800 gives 700 < 800, so the
        // second half gets a fade-out of 200. This runs after the first case and can replace the
        // second half's fade-out set there.
        if (asset.getDuration() - fadeOutTime / asset.getSpeed() < time) {
            endHalfAsset.setFadeInTimeMs(0);
            endHalfAsset.setFadeOutTimeMs((int) (asset.getDuration() - time));
            endHalfAsset.setFadeEffect(0, (int) (asset.getDuration() - time));
        }
        // When both fades end on their own side of the cut, each half keeps its fade scaled by
        // speed. For example, speed 1, fadeIn 300, fadeOut 300, duration 1000 and time 500 give a
        // 300 ms fade-in on the first half and a 300 ms fade-out on the second. If a fade edge
        // lands exactly on the cut, none of the three cases match and both halves keep the values
        // copied from the original.
        if (fadeInTime / asset.getSpeed() < time
            && asset.getDuration() - fadeOutTime / asset.getSpeed() > time) {
            firstHalfAsset.setFadeInTimeMs((int) (fadeInTime / asset.getSpeed()));
            firstHalfAsset.setFadeOutTimeMs(0);
            endHalfAsset.setFadeInTimeMs(0);
            endHalfAsset.setFadeOutTimeMs((int) (fadeOutTime / asset.getSpeed()));
            firstHalfAsset.setFadeEffect((int) (fadeInTime / asset.getSpeed()), 0);
            endHalfAsset.setFadeEffect(0, (int) (fadeOutTime / asset.getSpeed()));
        }
        // The two halves take the original's slot and the one after it, which keeps list order.
        // refreshDuration and onAssetsChanged then update the lane range and notify listeners.
        assets.remove(asset.getIndex());
        assets.add(asset.getIndex(), firstHalfAsset);
        assets.add(asset.getIndex() + 1, endHalfAsset);
        refreshDuration();
        onAssetsChanged();
        return true;
    }

    /**
     * 合并音频素材
     *
     * @param curAsset      当前音频素材
     * @param nextAsset     后一个音频素材
     * @return 是否合并成功
     */
    public boolean mergeAudioAsset(HAEAudioAsset curAsset, HAEAudioAsset nextAsset) {
        // The current asset takes over the next asset's trim-out and end time, so it spans both
        // ranges, and the next asset is then removed by its index. The code does not check that
        // the two assets are adjacent pieces of one source, so callers must ensure they are.
        if (curAsset == null || nextAsset == null) {
            return false;
        }
        curAsset.updateTrimOut(nextAsset.getTrimOut());
        curAsset.setEndTime(nextAsset.getEndTime());
        return removeAssetAt(nextAsset.getIndex());
    }

    /**
     * 添加音效
     *
     * @param index 资源链表中的位置
     * @param effectType   音效类型
     * @param effectGain   音效增益
     * @return boolean 音效是否添加成功
     */
    @KeepOriginal
    public boolean addAssetEffect(int index, int effectType, int effectGain) {
        // An out-of-range index returns false without building an operation or posting analytics.
        if (index >= 0 && index < assets.size()) {
            EffectOperation operation = new EffectOperation(this, index, effectType, effectGain);
            return operation.execute();
        }
        return false;
    }

    /**
     * @param index           资源链表中的位置
     * @param environmentType 音频类型
     * @return 操作结果
     */
    @KeepOriginal
    public boolean addAssetEnvironmentType(int index, int environmentType) {
        // Uses the same range check as addAssetEffect, then the shared type check and build in
        // applyEnvironmentType.
        if (index >= 0 && index < assets.size()) {
            return applyEnvironmentType(index, environmentType);
        }
        return false;
    }

    /**
     * 设置音乐伴唱模式
     *
     * @param index 资源链表中的位置
     * @param type  模式
     * @return boolean 音效是否设置成功
     */
    @KeepOriginal
    public boolean addAssetMusicStyle(int index, int type) {
        // A valid index hands the style type to MusicStyleOperation.
        if (index >= 0 && index < assets.size()) {
            MusicStyleOperation operation = new MusicStyleOperation(this, index, type);
            return operation.execute();
        }
        return false;
    }

    /**
     * 设置音频是否开启降噪
     *
     * @param index   资源链表中的位置
     * @param enabled 是否开启开启降噪
     * @return 操作结果
     */
    @KeepOriginal
    public boolean addAssetReduceNoise(int index, boolean enabled) {
        // A valid index hands the on/off flag to NoiseReduceOperation.
        if (index >= 0 && index < assets.size()) {
            NoiseReduceOperation operation = new NoiseReduceOperation(this, index, enabled);
            return operation.execute();
        }
        return false;
    }

    /**
     * @param index 资源链表中的位置
     * @param type  声场的类型
     * @return 操作结果
     */
    @KeepOriginal
    public boolean addAssetSoundGround(int index, int type) {
        if (index >= 0 && index < assets.size()) {
            // Uses the same legal set as applyEnvironmentType (-1 to 3), checked before a
            // SoundGroundOperation is created.
            boolean illegalType = type != -1 && type != 0 && type != 1
                && type != 2 && type != 3;
            if (illegalType) {
                SmartLog.w(TAG, "unavailable SoundGroundType!");
                return false;
            }
            SoundGroundOperation operation = new SoundGroundOperation(this, index, type);
            return operation.execute();
        }
        return false;
    }

    /**
     * 尾插一个音频素材
     *
     * @param audioAsset    素材对象
     * @return 插入的素材对象
     */
    @KeepOriginal
    public HAEAudioAsset appendAudioAsset(HAEAudioAsset audioAsset) {
        // A null asset, or a path that fails checkAssetPath (which has already sent the error),
        // returns null. Otherwise AppendOperation places the asset at its own start time, and the
        // same object is returned only if the operation succeeds.
        if (audioAsset == null) {
            SmartLog.w(TAG, "appendAudioAsset error ,audioAsset == null");
            return null;
        }
        if (checkAssetPath(audioAsset.getPath())) {
            AppendOperation operation = new AppendOperation(this, audioAsset, audioAsset.getStartTime());
            if (operation.execute()) {
                return audioAsset;
            }
        } else {
            SmartLog.w(TAG, "appendAudioAsset error");
        }
        return null;
    }

    /**
     * 尾插一个音频素材
     *
     * @param audioPath    素材的本地路径
     * @param startTime    素材在轨道上的起始时间 ms
     * @return 插入的素材对象
     */
    @KeepOriginal
    public HAEAudioAsset appendAudioAsset(String audioPath, long startTime) {
        // The path is checked here so that no asset object is built for a bad path. The delegated
        // overload checks the path again.
        if (!checkAssetPath(audioPath)) {
            SmartLog.e(TAG, "error asset path");
            return null;
        }
        HAEAudioAsset asset = new HAEAudioAsset(audioPath);
        asset.setStartTime(startTime);
        // The end is the start plus the full source length. For example, start 2000 with a 5000 ms
        // source gives an end of 7000.
        long length = asset.getOriginLength();
        long endTime = startTime + length;
        asset.setEndTime(endTime);
        // A new asset inherits the lane's current mute mode. The overload that takes an asset does
        // not change the asset's muted flag.
        asset.setMuted(getMute() == HAEConstant.AUDIO_MUTE || getMute() == HAEConstant.AUDIO_PASSIVE_MUTE);
        return appendAudioAsset(asset);
    }

    @Override
    public void refreshDuration() {
        // Scans every asset for the largest end time. An empty list leaves 0, so the lane end
        // becomes its start.
        long endTime = 0;
        long startTime = 0;
        for (HAEAsset asset : assets) {
            long newEndTime = asset.getEndTime();
            if (newEndTime > endTime) {
                endTime = newEndTime;
            }
            long newStartTime = asset.getStartTime();
            if (newStartTime > 0 && (startTime == 0 || newStartTime < startTime)) {
                startTime = newStartTime;
            }
        }
        // The lane end is the lane start plus the latest asset end. For example, with lane start 0
        // and assets ending at 5000 and 9000, the lane end is 9000.
        this.endTime = this.startTime + endTime;
        // The callback is read into a local and null-checked before onLaneUpdated is called.
        LaneCallback laneCallback = callback;
        if (laneCallback != null) {
            laneCallback.onLaneUpdated();
        }
    }

    /**
     * 变更可见音频素材的位置
     *
     * @param timestamp 绝对时间戳
     */
    public void updateVisibleAssets(long timestamp) {
        // Unlike getRenderData, every audio asset covering the timestamp is seeked, not just the
        // first one.
        List<HAEAsset> visibleAssets = getVisibleAssetsList(assets, timestamp, timestamp);
        for (HAEAsset asset : visibleAssets) {
            if (asset instanceof HAEAudioAsset) {
                ((HAEAudioAsset) asset).seek(timestamp);
            }
        }
    }

    /**
     * 设置环绕类型（场域类型）
     *
     * @param index        资源链表中的位置
     * @param surroundType 环绕类型（场域类型）
     * @return 操作结果
     */
    public boolean setSurroundType2(int index, int surroundType) {
        // The index is not range-checked here, and the null check only catches a null entry.
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        if (asset == null) {
            HianalyticsEventAudioAbility.postEvent("SoundField", "base", false);
            return false;
        }
        // Any type of 0 or above enables the surround module and posts the detailed event, and a
        // negative type disables it. The type itself is stored in both cases.
        if (surroundType > -1) {
            asset.getRequestParas().setSurroundModule(1);
            EventAudioAbilityInfo eventAudioAbilityInfo = new EventAudioAbilityInfo();
            EventInfoFiller.fillSpatialType(surroundType, eventAudioAbilityInfo);
            eventAudioAbilityInfo.setResultDetail("0");
            HianalyticsEventAudioAbility.postEvent(eventAudioAbilityInfo, "SoundField", "base");
        } else {
            asset.getRequestParas().setSurroundModule(0);
        }
        asset.getRequestParas().setSurroundType(surroundType);
        asset.setRequestParas(asset.getRequestParas());
        return true;
    }

    /**
     * 设置均衡器
     *
     * @param index  资源链表中的位置
     * @param reqParas 音频的属性对象
     * @return boolean
     */
    public boolean setEqualizer(int index, RequestParas reqParas) {
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        // A null asset or null parameters posts a failure event and changes nothing.
        if (asset == null || reqParas == null) {
            HianalyticsEventAudioAbility.postEvent("Equalizer", "base", false);
            return false;
        }
        // Copies the equalizer module and both channel gains, and switches LBA off.
        // setMusicalStyle does the reverse when it enables LBA, so each setter turns the other
        // feature off.
        asset.getRequestParas().setEqModule(reqParas.getEqModule());
        asset.getRequestParas().setsEQLGain(reqParas.getsEQLGain());
        asset.getRequestParas().setsEQRGain(reqParas.getsEQRGain());
        asset.getRequestParas().setLbaModule(0);
        asset.getRequestParas().setsLBAgain(0);
        asset.setRequestParas(asset.getRequestParas());
        //调用HA 打点
        if (1 == reqParas.getEqModule()) {
            EventAudioAbilityInfo eventAudioAbilityInfo = new EventAudioAbilityInfo();
            EventInfoFiller.fillEqualizerType(reqParas.getsEQLGain(), eventAudioAbilityInfo);
            eventAudioAbilityInfo.setResultDetail("0");
            HianalyticsEventAudioAbility.postEvent(eventAudioAbilityInfo, "Equalizer", "base");
        }
        return true;
    }

    /**
     * Rejects an out-of-range index and any channel array that is null or not exactly
     * EQUALIZER_PARAMS_LENGTH long, before a RequestParas is built.
     */
    @KeepOriginal
    public boolean changeAssetBalanceGround(int index, int[] equalizerL, int[] equalizerR) {
        if (index < 0 || index >= assets.size()) {
            return false;
        }
        if (equalizerL == null || equalizerL.length != AudioParameters.EQUALIZER_PARAMS_LENGTH) {
            return false;
        }
        if (equalizerR == null || equalizerR.length != AudioParameters.EQUALIZER_PARAMS_LENGTH) {
            return false;
        }
        RequestParas requestParams = new RequestParas();
        // The equalizer is enabled when either channel differs element by element from
        // EQUALIZER_DEFAULT_VALUE. Two default arrays give module 0, so a default setting acts as
        // off.
        requestParams.setEqModule(
            !Arrays.equals(equalizerL, AudioParameters.EQUALIZER_DEFAULT_VALUE)
            || !Arrays.equals(equalizerR, AudioParameters.EQUALIZER_DEFAULT_VALUE) ? 1 : 0);
        requestParams.setsEQLGain(equalizerL);
        requestParams.setsEQRGain(equalizerR);
        BalanceOperation operation = new BalanceOperation(this, index, requestParams);
        return operation.execute();
    }

    /**
     * @param operationID 资源链表中的位置
     * @param type        音频类型
     * @return 操作结果
     */
    @KeepOriginal
    public boolean changeAssetEnvironmentType(int operationID, int type) {
        // This goes straight to applyEnvironmentType with no range check, unlike
        // addAssetEnvironmentType.
        return applyEnvironmentType(operationID, type);
    }

    /**
     * 变更音频基音
     *
     * @param index 资源链表中的位置
     * @param pitch 基音
     * @return 操作结果
     */
    @KeepOriginal
    public boolean changeAssetPitch(int index, float pitch) {
        // A negative pitch is rejected, and zero passes this check. A rejection posts a failure
        // event under "VoiceFX".
        if (index >= assets.size() || index < 0 || pitch < 0) {
            SmartLog.e(TAG, "changeAssetSpeed invalid param: " + index);
            HianalyticsEventAudioAbility.postEvent("VoiceFX", "base", false);
            return false;
        }
        PitchOperation operation = new PitchOperation(this, index, pitch);
        return operation.execute();
    }

    /**
     * 变更音频变速变基频
     *
     * @param index 资源链表中的位置
     * @param speed 速度
     * @param pitch 基音
     * @return 操作结果
     */
    @KeepOriginal
    public boolean changeAssetSpeed(int index, float speed, float pitch) {
        // Speed must lie in [0.5, 10] and pitch in [0.1, 5], with both ends included. For example,
        // a speed of 0.4 is rejected and a failure event is posted under "TempoPitch".
        if (index >= assets.size() || index < 0 || speed < 0.5f || speed > 10.0f || pitch < 0.1f || pitch > 5.0f) {
            SmartLog.e(TAG, "changeAssetSpeed invalid param: " + index);
            HianalyticsEventAudioAbility.postEvent("TempoPitch", "base", false);
            return false;
        }
        SpeedOperation operation = new SpeedOperation(this, index, speed, pitch);
        return operation.execute();
    }

    /**
     * 改变音频的空间音频位置角度坐标
     *
     * @param index       资源链表中的位置
     * @param orientation 音频音源的坐标
     * @return 操作结果
     */
    @KeepOriginal
    public boolean changeSpatialOrientation(int index, OrientationPoint orientation) {
        // A null orientation is allowed and is logged as cancelling spatial rendering. The index
        // is passed to SpatialOperation without a range check.
        if (orientation == null) {
            SmartLog.d(TAG, "cancel spaceRender !");
        }
        SpatialOperation operation = new SpatialOperation(this, index, orientation);
        return operation.execute();
    }

    /**
     * 关闭均衡器
     *
     * @param index 资源链表中的位置
     * @return 操作结果
     */
    @KeepOriginal
    public boolean closeAssetBalanceGround(int index) {
        // Sends default gains with the equalizer module at 0 through the same BalanceOperation
        // used by changeAssetBalanceGround.
        if (index >= 0 && index < assets.size()) {
            RequestParas requestParams = new RequestParas();
            requestParams.setEqModule(0);
            requestParams.setsEQLGain(AudioParameters.EQUALIZER_DEFAULT_VALUE);
            requestParams.setsEQRGain(AudioParameters.EQUALIZER_DEFAULT_VALUE);
            BalanceOperation operation = new BalanceOperation(this, index, requestParams);
            return operation.execute();
        }
        return false;
    }

    /**
     * 转换草稿
     *
     * @return 草稿音频轨道对象
     */
    @Override
    public HAEDataLane convertToDraft() {
        // Lane type 0, the lane range and each asset's own draft are written in list order, which
        // is the form loadFromDraft reads back.
        List<HAEDataAsset> dataAssetList = new ArrayList<>();
        HAEDataLane draftLane = new HAEDataLane();
        draftLane.setType(0);
        draftLane.setStartTime(startTime);
        draftLane.setEndTime(endTime);
        for (HAEAsset asset : assets) {
            HAEDataAsset haeDataAsset = asset.convertToDraft();
            dataAssetList.add(haeDataAsset);
        }
        draftLane.setAssetList(dataAssetList);
        return draftLane;
    }

    /**
     * 释放不可见素材
     */
    public void releaseInvisibleAssets() {
        // Every asset that implements ReleasableAsset decides for itself what to release, and
        // other assets are left alone.
        for (HAEAsset asset : assets) {
            if (asset instanceof ReleasableAsset) {
                ReleasableAsset releasableAsset = (ReleasableAsset) asset;
                releasableAsset.releaseInvisible();
            }
        }
    }

    /**
     * 设置轨道下所有音频素材的状态
     *
     * @param mute 状态
     */
    public void applyMuteToAssets(int mute) {
        // The mode is stored even when the assets list is null. Each audio asset is then muted for
        // AUDIO_MUTE or AUDIO_PASSIVE_MUTE and unmuted for any other value.
        this.mute = mute;
        if (assets != null) {
            for (HAEAsset asset : assets) {
                if (asset instanceof HAEAudioAsset) {
                    //切换当前编辑的素材的Mute状态
                    if (mute == HAEConstant.AUDIO_MUTE || mute == HAEConstant.AUDIO_PASSIVE_MUTE) {
                        ((HAEAudioAsset) asset).setMuted(true);
                    } else {
                        ((HAEAudioAsset) asset).setMuted(false);
                    }
                }
            }
        }
    }

    /**
     * 获得轨道的静音状态
     *
     * @return 静音状态
     */
    @KeepOriginal
    public int getMute() {
        // Returns the stored mode, which appendAudioAsset(String, long) copies onto each new
        // asset.
        return mute;
    }

    /**
     * 获取资源链表中index位置处的资源基频
     *
     * @param index 资源链表中的位置
     * @return float 基频
     */
    @KeepOriginal
    public float getPitch(int index) {
        // An out-of-range index or a null entry gives 1, the neutral pitch.
        if (index >= assets.size() || index < 0) {
            return 1f;
        }
        HAEAudioAsset audioAsset = (HAEAudioAsset) getAssetByIndex(index);
        if (audioAsset != null) {
            return audioAsset.getPitch();
        } else {
            return 1f;
        }
    }

    @KeepOriginal
    public OrientationPoint getSpatialOrientation(int index) {
        // The index is not range-checked here. A null entry is logged and returns null.
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        if (asset == null) {
            SmartLog.e(TAG, "getSpatialOrientation but audioAsset is null!");
            return null;
        }
        return asset.getOrientation();
    }

    /**
     * 获取资源链表中index位置处的资源速度
     *
     * @param index 资源链表中的位置
     * @return float 速度
     */
    @KeepOriginal
    public float getSpeed(int index) {
        // An out-of-range index or a null entry gives 1, the normal speed.
        if (index >= assets.size() || index < 0) {
            return 1f;
        }
        HAEAudioAsset audioAsset = (HAEAudioAsset) getAssetByIndex(index);
        if (audioAsset != null) {
            return audioAsset.getSpeed();
        } else {
            return 1f;
        }
    }

    /**
     * 替换素材路径
     *
     * @param newAssetPath 新素材的路径
     * @param index        操作素材的index
     * @return 操作的结果
     */
    @KeepOriginal
    public boolean replaceAssetPath(String newAssetPath, int index) {
        // Checks for a non-empty path, then the index, then the path itself through
        // checkAssetPath, which also sends any error.
        if (newAssetPath == null || newAssetPath.isEmpty()) {
            SmartLog.e(TAG, "replaceAssetPath path is invalid");
            return false;
        }
        if (index < 0 || index >= assets.size()) {
            SmartLog.e(TAG, "replaceAssetPath index is invalid");
            return false;
        }
        if (!checkAssetPath(newAssetPath)) {
            SmartLog.e(TAG, "replaceAssetPath path is invalid");
            return false;
        }
        // The new asset takes only the old asset's timeline range. Speed, fades, effects and other
        // settings of the old asset are not copied to it.
        HAEAsset oldAsset = assets.get(index);
        long startTime = oldAsset.getStartTime();
        long endTime = oldAsset.getEndTime();
        HAEAudioAsset newAudioAsset = new HAEAudioAsset(newAssetPath);
        newAudioAsset.setStartTime(startTime);
        newAudioAsset.setEndTime(endTime);
        assets.remove(index);
        assets.add(index, newAudioAsset);
        return true;
    }

    /**
     * 设置音频淡入淡出效果
     *
     * @param index       资源链表中的位置
     * @param fadeInTime  音频淡入时长
     * @param fadeOutTime 音频淡出时长
     * @return 操作结果
     */
    @KeepOriginal
    public boolean setAudioAssetFade(int index, int fadeInTime, int fadeOutTime) {
        // A position past the end of the list or a negative fade length posts a failure event and
        // returns false.
        if (index >= assets.size() || fadeInTime < 0 || fadeOutTime < 0) {
            HianalyticsEventAudioAbility.postEvent("FadeInOut", "base", false);
            return false;
        }
        FadeOperation operation = new FadeOperation(this, index, fadeInTime, fadeOutTime);
        return operation.execute();
    }

    /**
     * 设置静音
     *
     * @param mute 静音状态
     */
    @KeepOriginal
    public void setMute(int mute) {
        // applyMuteToAssets already stores the mode, so the assignment that follows sets the same
        // value.
        applyMuteToAssets(mute);
        this.mute = mute;
    }

    /**
     * 分割素材
     *
     * @param index 资源链表中的位置
     * @param point 时间点
     * @return 操作的结果
     */
    @Override
    @KeepOriginal
    public boolean splitAsset(int index, long point) {
        // An out-of-range index is logged and returns false. Otherwise the asset and the split
        // point go to SplitOperation, and its result is returned.
        if (index >= assets.size() || index < 0) {
            SmartLog.w(TAG, "splitAsset invalid param: " + index);
            return false;
        }
        SmartLog.i(TAG, "splitAsset index: " + index + " point: " + point);
        HAEAudioAsset asset = (HAEAudioAsset) assets.get(index);
        SplitOperation operation = new SplitOperation(this, asset, point);
        if (operation.execute()) {
            return true;
        }
        return false;
    }
}
