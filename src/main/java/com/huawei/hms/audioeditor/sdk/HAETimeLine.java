/*
 * Keeps ordered lists of audio lanes and effect lanes, together with a start, end and current
 * time. Playback and compilation work the same way: render data is pulled from every audio lane
 * for a time window, mixed, and then played or handed to a listener. Every audio lane made here
 * gets a shared callback, so when a lane's times change, the end time is recomputed under a
 * class-wide lock. Asset copies and moves check their indices first and then hand off to task
 * objects; moveLaneAsset does the gap search and reinsertion itself. The solo and mute helpers
 * keep lane mute states consistent, and draft conversion saves and restores the times and the
 * audio lanes that hold assets.
 */
package com.huawei.hms.audioeditor.sdk;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioMixer;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioPackage;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioPlayer;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.lane.HAEEffectLane;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.sdk.process.AssetInsertTask;
import com.huawei.hms.audioeditor.sdk.process.AssetMoveTask;
import com.huawei.hms.audioeditor.sdk.process.AudioCompileListener;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataLane;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataTimeline;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Timeline holding the audio and effect lanes of a project.
 *
 */
@KeepOriginal
public class HAETimeLine implements Draftable<HAEDataTimeline> {

    private static final String TAG = "HAETimeLine";

    /**
     * Message code posted to the main-looper handler by onDrawFrameSuccess, and only while
     * recorder mode is on.
     */
    private static final int HANDLER_FLAG_RECORDER_DRAW_FRAME_SUCCESS = 256;

    // startTime of timeline
    private volatile long mStartTime = 0;

    // endTime of timeline
    private volatile long mEndTime = 0;

    // current playback time
    private volatile long mCurrentTime = 0;

    /**
     * Built once in the constructor and passed to every audio lane created by appendAudioLane or
     * insertAudioLane, so their time changes reach onTimeChanged.
     */
    private final LaneCallback mTimeChangeCallback;

    // lanes
    private final List<HAEAudioLane> mAudioLines = new CopyOnWriteArrayList<>();

    /**
     * Both lane lists are copy-on-write, so the loops in the compile, play, seek and pause paths
     * iterate a snapshot even if lanes are added or removed meanwhile.
     */
    private final List<HAEEffectLane> mEffectsLines = new CopyOnWriteArrayList<>();

    // audio mixer
    private AudioMixer mAudioMixer;

    /**
     * Gate for onDrawFrameSuccess; toggled only through setRecorder.
     */
    private boolean isRecorder = false;

    // audio player
    private AudioPlayer mAudioPlayer;

    private RecordCallback recordCallback;

    /**
     * Bound to the main looper; removeRecordCallback clears every pending message and callback on
     * it.
     */
    private Handler handler;

    /**
     * Instantiates a new HAETimeline.
     */
    @KeepOriginal
    public HAETimeLine() {
        // Creating the handler on the main looper means its messages are handled on the main
        // thread, whatever thread posts them.
        handler = new TimeLineHandler(this, Looper.getMainLooper());
        mTimeChangeCallback = () -> onTimeChanged();
        mAudioMixer = new AudioMixer();

        // The player is created and started once here; the play, pause, seek and release methods
        // all act on this single instance.
        mAudioPlayer = new AudioPlayer(44100, 2, 2);
        mAudioPlayer.start();
    }

    private void onTimeChanged(){
        // The lock is the class object, so recomputation is serialized across every timeline
        // instance, not only this one.
        synchronized ((HAETimeLine.class)){
            updateDurationTime();
        }
    }

    /**
     * Renders one window of fixed length 40, in the same unit as position, starting at position.
     * Audio assets visible at that instant are loaded first if needed. Lanes that return a null or
     * empty package are left out. The mixed result reaches the callback with the same position,
     * and nothing is delivered when the callback or the mix result is null.
     */
    private void compileImpl(AudioCompileListener callback,long position) {
        long durationTime = 40;
        List<AudioPackage> audioPackageList = new ArrayList<>();
        for (HAEAudioLane lane : mAudioLines) {
            // Passing position as both bounds selects only the assets that cover that single
            // instant.
            List<HAEAsset> visibleAssets = lane.getVisibleAssetsList(lane.getAssets(), position, position);
            for (HAEAsset asset : visibleAssets) {
                if (asset instanceof HAEAudioAsset) {
                    HAEAudioAsset audioAsset = (HAEAudioAsset) asset;
                    if (!audioAsset.isLoaded()) {
                        audioAsset.load();
                    }
                }
            }
            // The third argument is true here, the same flag that playInvisible receives as
            // elapseDraw.
            AudioPackage audioPackage = lane.getRenderData(position, durationTime, true);
            if(audioPackage!=null && audioPackage.getAudioList()!=null && audioPackage.getAudioList().size()>0) {
                audioPackageList.add(audioPackage);
            }
        }

        // The mix runs even when no lane contributed, so whether the callback fires in that case
        // depends on what mix returns for an empty list.
        AudioPackage audioPackage = mAudioMixer.mix(audioPackageList);
        if(callback!=null){
            if(audioPackage!=null){
                callback.onAudioCompiled(audioPackage,position);
            }
        }
    }

    // only audio lanes hold assets
    private List<? extends HAELane> getLanesWithType(HAEAsset.HAEAssetType assetType) {
        // The asset type is not consulted, so copyAndInsertAsset always validates and indexes
        // against the audio lanes.
        return mAudioLines;
    }

    /**
     * The end time becomes the start time plus the largest lane end time. For example, with
     * mStartTime 0 and lanes ending at 3000 and 5000, mEndTime becomes 5000.
     */
    private void updateDurationTime() {
        long maxEndTime = 0;
        long minStartTime = 0;
        Iterator<HAEAudioLane> iterator = mAudioLines.iterator();
        while (iterator.hasNext()) {
            HAELane lane = iterator.next();
            long endTime = lane.getEndTime();
            if (endTime > maxEndTime) {
                maxEndTime = endTime;
            }
            long startTime = lane.getStartTime();
            // Tracks the smallest strictly positive lane start; lanes starting at 0 never replace
            // it.
            if (startTime > 0 && (minStartTime == 0 || startTime < minStartTime)) {
                minStartTime = startTime;
            }
        }
        mEndTime = mStartTime + maxEndTime;
        SmartLog.d(TAG, "end time is " + mEndTime);
        // A zero duration (no lanes, or all lanes ending at 0) rewinds the playhead to 0.
        if (mEndTime - mStartTime == 0) {
            mCurrentTime = 0;
        }
    }

    /**
     * Called after moveLaneAsset has changed the asset lists. Duration is recomputed first, then
     * each lane renumbers its assets and refreshes its time range, destination before source. When
     * both arguments are the same lane, that lane is refreshed twice.
     */
    private void updateLane(HAELane srcLane, HAELane dstLane) {
        updateDurationTime();
        dstLane.updateAssetIndices();
        dstLane.updateTimeRange();
        srcLane.updateAssetIndices();
        srcLane.updateTimeRange();
    }

    /**
     * Rewrites each lane's index to its list position, so indices stay 0..n-1 and match the
     * positions that the lookups and moves use after any add, insert or remove.
     */
    private void updateLaneIndex(HAELane.HAELaneType type) {
        if (type == HAELane.HAELaneType.AUDIO) {
            for (int i = 0; i < mAudioLines.size(); i++) {
                mAudioLines.get(i).setIndex(i);
            }
        }
        if (type == HAELane.HAELaneType.EFFECT) {
            for (int i = 0; i < mEffectsLines.size(); i++) {
                mEffectsLines.get(i).setIndex(i);
            }
        }
    }

    /**
     * Append audio lane haeaudio lane.
     *
     * @return the HAEAudioLane.
     */
    @KeepOriginal
    public HAEAudioLane appendAudioLane() {
        HAEAudioLane lane = new HAEAudioLane(mTimeChangeCallback);
        mAudioLines.add(lane);
        updateLaneIndex(HAELane.HAELaneType.AUDIO);
        return lane;
    }

    /**
     * Append effect lane.
     *
     * @return the new effect lane
     */
    @KeepOriginal
    public HAEEffectLane appendEffectLane() {
        SmartLog.i(TAG, "appendEffectLane");
        // The new effect lane receives the timeline end time as it is at this moment.
        HAEEffectLane lane = new HAEEffectLane(mEndTime);
        mEffectsLines.add(lane);
        updateLaneIndex(HAELane.HAELaneType.EFFECT);
        return lane;
    }

    /**
     * Cancel audio lane solo
     *
     * @param index the current index of the lane
     *
     */
    @KeepOriginal
    public void clearSolo(int index){
        // An out-of-range index throws from get rather than returning. The lane's mute state is
        // read before it is cleared, so resetSolo runs only if this lane had been solo. resetSolo
        // then keeps other lanes passively muted if another solo lane remains, or unmutes them
        // otherwise.
        HAEAudioLane tempAudioLane = getAllAudioLane().get(index);
        int mute = tempAudioLane.getMute();
        tempAudioLane.applyMuteToAssets(HAEConstant.AUDIO_NO_MUTE);
        if(mute == HAEConstant.AUDIO_SOLO){
            resetSolo();
        }
    }

    /**
     * compile use, get audio data at timeMs
     *
     * @param callback the audiodata callback
     */
    protected void compile(AudioCompileListener callback,long timeMs) {
        compileImpl(callback,timeMs);
    }

    /**
     * Convert to draft hae data timeline
     *
     * @return the hae data timeline
     */
    @Override
    public HAEDataTimeline convertToDraft() {
        // Duration is stored as end minus start. Lanes with no assets are dropped, so lanes A (2
        // assets), B (empty), C (1 asset) are saved as A and C, and they come back from
        // loadFromDraft at positions 0 and 1.
        HAEDataTimeline dataTimeline = new HAEDataTimeline();
        dataTimeline.setStartTime(mStartTime);
        dataTimeline.setEndTime(mEndTime);
        dataTimeline.setCurrentTime(mCurrentTime);
        dataTimeline.setDuration(mEndTime - mStartTime);
        List<HAEDataLane> assetLaneList = new ArrayList<>();
        for (HAELane lines : mAudioLines) {
            if (lines.getAssets().size() < 1) {
                continue;
            }
            assetLaneList.add(lines.convertToDraft());
        }

        dataTimeline.setAssetLaneList(assetLaneList);
        return dataTimeline;
    }

    /**
     * Copy an asset and insert the copy into the target lane
     *
     * @param assetType the asset type
     * @param asset the asset to copy
     * @param targetLaneIndex the index of the target lane
     * @param startTime the start time of the copy
     * @param bSpecialCopy whether to copy the special settings of the asset
     * @return the copied asset, or null if it could not be inserted
     */
    @KeepOriginal
    public HAEAsset copyAndInsertAsset(HAEAsset.HAEAssetType assetType, HAEAsset asset, int targetLaneIndex, long startTime, boolean bSpecialCopy) {
        if (asset == null) {
            SmartLog.e(TAG, "copyAndInsertAsset failed");
            return null;
        }

        // Rejects a lane index outside 0..size-1 before any copy is made.
        List<? extends HAELane> lanes = getLanesWithType(assetType);
        if (targetLaneIndex < 0 || targetLaneIndex >= lanes.size()) {
            SmartLog.e(TAG, "copyAndInsertAsset invalid targetLaneIndex: " + targetLaneIndex);
            return null;
        }
        HAEAsset copyAsset;
        // bSpecialCopy chooses between copy and copyNoSpecial; both paths then share the same
        // insertion.
        if(bSpecialCopy) {
            copyAsset = asset.copy();
        } else {
            copyAsset = asset.copyNoSpecial();
        }
        // The copy is stamped with its target lane before the task runs, and the task receives
        // both the original and the copy. If run fails, null is returned and the copy is
        // discarded.
        copyAsset.setLaneIndex(targetLaneIndex);
        HAELane targetLane = lanes.get(targetLaneIndex);
        AssetInsertTask insertTask = new AssetInsertTask(targetLane, asset, copyAsset, startTime);
        if (!insertTask.run()) {
            return null;
        }
        return copyAsset;
    }

    /**
     * Get all music channel
     *
     * @return the all audio lane
     */
    @KeepOriginal
    public List<HAEAudioLane> getAllAudioLane(){
        // The unmodifiable wrapper over the live list reflects later lane changes but rejects
        // modification through the returned view.
        return Collections.unmodifiableList(mAudioLines);
    }

    /**
     * Get all effect lanes
     *
     * @return all effect lanes
     */
    @KeepOriginal
    public List<HAEEffectLane> getAllEffectLane(){
        return Collections.unmodifiableList(mEffectsLines);
    }

    /**
     * Gets audio lane.
     *
     * @param laneIndex the lane index
     * @return the HAEAudioLane.
     */
    @KeepOriginal
    public HAEAudioLane getAudioLane(int laneIndex) {
        // An out-of-range index yields null instead of an exception.
        if (laneIndex >= mAudioLines.size() || laneIndex < 0) {
            new StringBuilder().append("getAudioLane invalid index: ").append(laneIndex);
            return null;
        }
        return mAudioLines.get(laneIndex);
    }

    /**
     * Get the current time
     *
     * @return the current time
     */
    @KeepOriginal
    public long getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Get the current duration.
     *
     * @return the current duration
     */
    @KeepOriginal
    public long getDuration() {
        return mEndTime - mStartTime;
    }

    /**
     * Gets effect lane
     *
     * @param index the index of the lane
     *
     * @return the effect lane, or null if the index is invalid
     */
    @KeepOriginal
    public HAEEffectLane getEffectLane(int index) {
        // Same contract as getAudioLane, except that the invalid index is also logged.
        if (index >= mEffectsLines.size() || index < 0) {
            SmartLog.e(TAG, "getEffectLane invalid index: " + index);
            return null;
        }

        return mEffectsLines.get(index);
    }

    /**
     * Get the end time
     *
     * @return the end time
     */
    @KeepOriginal
    public long getEndTime() {
        return mEndTime;
    }

    /**
     * Gets the start time
     *
     * @return the start time
     */
    @KeepOriginal
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * A linear scan; resetSolo calls this inside its own loop over the lanes, so that reset is
     * quadratic in the lane count.
     */
    @KeepOriginal
    public boolean hasSoloLane(){
        for(int i = 0; i < getAllAudioLane().size(); i++){
            if(getAllAudioLane().get(i).getMute() == HAEConstant.AUDIO_SOLO){
                return true;
            }
        }
        return false;
    }

    /**
     * Insert audio channel at the specified position
     *
     * @param y the lane index
     * @return the HAEAudioLane.
     */
    @KeepOriginal
    public HAEAudioLane insertAudioLane(int y) {
        // y may equal the size, which appends at the end; only values above the size or below zero
        // are refused.
        if (y > mAudioLines.size() || y < 0) {
            new StringBuilder().append("insertAudioLane invalid index: ").append(y);
            return null;
        }

        HAEAudioLane lane = new HAEAudioLane(mTimeChangeCallback);
        mAudioLines.add(y,lane);
        updateLaneIndex(HAELane.HAELaneType.AUDIO);
        return lane;
    }

    /**
     * Insert effect channel at the specified position
     *
     * @param index the lane index
     *
     * @return the new effect lane
     */
    @KeepOriginal
    public HAEEffectLane insertEffectLane(int index) {
        // index may equal the size, which appends.
        if (index > mEffectsLines.size() || index < 0) {
            SmartLog.e(TAG, "insertStickerLane invalid index: " + index);
            return null;
        }

        HAEEffectLane lane = new HAEEffectLane(getEndTime());
        mEffectsLines.add(index,lane);
        updateLaneIndex(HAELane.HAELaneType.EFFECT);
        return lane;
    }

    @Override
    public void loadFromDraft(HAEDataTimeline table) {
        // A null draft leaves the timeline unchanged. Only entries of type 0 are rebuilt as audio
        // lanes, and they are appended after any existing lanes.
        if (table == null) {
            return;
        }

        for (HAEDataLane assetLane : table.getAssetLaneList()) {
            HAELane haeLane = null;
            if (assetLane.getType() == 0) {
                haeLane = appendAudioLane();
            }
            if (haeLane != null) {
                haeLane.loadFromDraft(assetLane);
            }
        }
        // The times are assigned after the lanes are loaded, so the saved start, end and current
        // time are the values that remain.
        mStartTime = table.getStartTime();
        mEndTime = table.getEndTime();
        mCurrentTime = table.getCurrentTime();
    }

    /**
     * Move asset position
     *
     * @param type the lane type, only AUDIO is supported
     * @param srcLaneIndex Source channel index
     * @param assetIndex  the asset index
     * @param targetLaneIndex target channel index
     * @param startTime start time
     *
     * @return The move was successful
     */
    @KeepOriginal
    public boolean moveAssetPosition(HAELane.HAELaneType type, int srcLaneIndex, int assetIndex, int targetLaneIndex, long startTime) {
        // Only AUDIO is handled; a null or any other type returns false. Both lane indices and the
        // asset index are range-checked before AssetMoveTask gets this timeline and the two lanes.
        if (type == null) {
            return false;
        }

        switch (type) {
            case AUDIO:
                List<HAEAudioLane> audioLanes = mAudioLines;
                if (srcLaneIndex < 0 || srcLaneIndex >= audioLanes.size() || targetLaneIndex < 0 || targetLaneIndex >= audioLanes.size()) {
                    new StringBuilder().append("moveAssetPosition invalid parameter,srcLaneIndex: ").append(srcLaneIndex)
                            .append(",dstLaneIndex: ").append(targetLaneIndex);
                    return false;
                }

                HAELane srcLane = audioLanes.get(srcLaneIndex);
                if (assetIndex < 0 || assetIndex >= srcLane.getAssets().size()) {
                    SmartLog.e(TAG, "moveAssetPosition invalid parameter,assetIndex: " + assetIndex);
                    return false;
                }
                HAELane dstLane = audioLanes.get(targetLaneIndex);
                AssetMoveTask task = new AssetMoveTask(this, srcLane, assetIndex, dstLane, startTime);
                return task.run();

            default:
                new StringBuilder().append("moveAssetPosition invalid type: ").append(type);
                break;
        }
        return false;
    }

    /**
     * The source asset is copied and keeps its UUID and fade times, and its mute state is set for
     * the destination lane. The copy is placed at startTime with the same duration. If it overlaps
     * an asset in the destination lane, false is returned. Otherwise it is inserted into the first
     * gap that fits, the original is removed, and both lanes are refreshed through updateLane.
     */
    public boolean moveLaneAsset(HAELane srcLane, HAELane dstLane, int assetIndex, long startTime) {
        HAEAsset asset = srcLane.getAssetByIndex(assetIndex);
        int srcLaneIndex = srcLane.getIndex();
        int dstLaneIndex = dstLane.getIndex();
        // Giving the copy the original UUID keeps the asset's identity across the move, even
        // though a new object lands in the destination lane.
        HAEAsset dstAsset = asset.copy();
        dstAsset.setUuid(asset.getUuid());
        if (asset instanceof HAEAudioAsset) {
            ((HAEAudioAsset) dstAsset).setFadeInTimeMs(((HAEAudioAsset) asset).getFadeInTimeMs());
            ((HAEAudioAsset) dstAsset).setFadeOutTimeMs(((HAEAudioAsset) asset).getFadeOutTimeMs());
            updateAssetMute((HAEAudioAsset) dstAsset, (HAEAudioLane)dstLane);
        }

        long delta = dstAsset.getDuration();

        // When the asset is the only one in its lane and stays in that lane, the original is
        // retimed in place, with no copy and no overlap checks.
        if (srcLaneIndex == dstLaneIndex && srcLane.getAssets().size() == 1) {
            asset.setStartTime(startTime);
            asset.setEndTime(startTime + delta);
        } else {
            dstAsset.setStartTime(startTime);
            dstAsset.setEndTime(startTime + delta);
            List<HAEAsset> haeAssets = dstLane.getAssets();
            if (haeAssets.size() != 0) {
                // Rejects the move when the new start lies in [start, end) of an existing asset,
                // or the new end lies in (start, end]. For example, with assets 0–1000 and
                // 2000–3000, a 1500-long asset at 1200 ends at 2700 inside the second asset and
                // fails.
                for (int i = 0; i < haeAssets.size(); i++) {
                    HAEAsset tmp = haeAssets.get(i);
                    // In a same-lane move the asset being moved is compared against its own old
                    // slot through dstAsset.getIndex(), so it does not collide with itself.
                    boolean skip = srcLaneIndex == dstLaneIndex && i == dstAsset.getIndex();
                    if (!skip) {
                        if (dstAsset.getStartTime() >= tmp.getStartTime() && dstAsset.getStartTime() < tmp.getEndTime()) {
                           return false;
                        }
                        if (dstAsset.getEndTime() > tmp.getStartTime() && dstAsset.getEndTime() <= tmp.getEndTime()) {
                            return false;
                        }
                    }

                }
                // no gap found before the last asset: the move fails
                for (int i = 0; ; i++) {
                    if (i >= haeAssets.size()) {
                        return false;
                    }
                    boolean skip = srcLaneIndex == dstLaneIndex && i == dstAsset.getIndex();
                    if (asset instanceof HAEAudioAsset) {
                        // Recomputed on each pass, overriding the mute state updateAssetMute gave
                        // the copy: the copy is muted unless the destination lane's mute value is
                        // 0 or 3.
                        boolean mute = ((HAEAudioLane) dstLane).getMute() != 0 && ((HAEAudioLane) dstLane).getMute() != 3;
                        ((HAEAudioAsset) dstAsset).setMute(mute);
                    }

                    if (i == 0) {
                        // The copy fits before the first asset (the second one if the first is the
                        // moved asset itself) when it ends no later than that asset starts; it
                        // then goes to position 0.
                        if (dstAsset.getEndTime() <= haeAssets.get(skip ? i + 1 : i).getStartTime()) {
                            dstAsset.setLaneIndex(dstLaneIndex);
                            srcLane.removeAsset(assetIndex);
                            haeAssets.add(0, dstAsset);
                            updateLane(srcLane, dstLane);
                            return true;
                        }

                    }

                    // Reaching the last asset with a start at or after its end breaks out to the
                    // append path below.
                    if (i == haeAssets.size() - 1) {
                        if (dstAsset.getStartTime() >= haeAssets.get(skip ? i - 1 : i).getEndTime()) {
                            break;
                        }
                    }
                    // Skips slot i while the asset there starts before the copy ends, or the
                    // previous asset ends after the copy starts. Continuing the earlier example,
                    // an 800-long asset at 1100 fails at i=0 because 0 < 1900, then fits at i=1
                    // because 2000 >= 1900 and 1000 <= 1100.
                    if ((skip && i + 1 == haeAssets.size()) || haeAssets.get(skip ? i + 1 : i).getStartTime() < dstAsset.getEndTime() || haeAssets.get(i - 1).getEndTime() > dstAsset.getStartTime()) {
                        continue;
                    }
                    dstAsset.setLaneIndex(dstLaneIndex);
                    srcLane.removeAsset(assetIndex);
                    // In a same-lane move, removing the original first shifts later assets down by
                    // one. For example, moving asset 1 into the gap before asset 3 inserts at 2.
                    haeAssets.add(srcLaneIndex == dstLaneIndex && assetIndex < i ? i - 1 : i, dstAsset);

                    updateLane(srcLane, dstLane);
                    return true;
                }

            }
            // An empty destination lane, or a copy that starts after the last asset, simply
            // appends the copy.
            dstAsset.setLaneIndex(dstLaneIndex);
            srcLane.removeAsset(assetIndex);
            haeAssets.add(dstAsset);

        }
        updateLane(srcLane, dstLane);
        return true;
    }

    /**
     * Posts the draw-frame message only in recorder mode; otherwise the call does nothing.
     */
    public void onDrawFrameSuccess() {
        if (isRecorder) {
            handler.sendEmptyMessage(HANDLER_FLAG_RECORDER_DRAW_FRAME_SUCCESS);
        }
    }

    /**
     * Releases every audio lane through release, then pauses the shared player.
     */
    public void pauseInvisible() {
        for (HAEAudioLane lane : mAudioLines) {
            lane.release();
        }

        if(mAudioPlayer!=null){
            mAudioPlayer.pause();
        }
    }

    /**
     * Play audio
     *
     * @param timeMs  time in Milliseconds
     * @param duration The duration of the parameter.
     * @param isRecord not used
     * @param elapseDraw whether the mixed data is only rendered and not played
     */
    public void playInvisible(long timeMs, long duration, boolean isRecord, boolean elapseDraw) {
        // Collects render data from every audio lane for timeMs and duration, skipping null or
        // empty packages, and mixes it. A mix with no audio is not played. When elapseDraw is true
        // the data is rendered but not played. When timeMs is below duration, looping is switched
        // on before play.
        List<AudioPackage> audioPackageList = new ArrayList<>();
        for (HAEAudioLane lane : mAudioLines) {
            AudioPackage audioPackage = lane.getRenderData(timeMs, duration, elapseDraw);
            if(audioPackage!=null && audioPackage.getAudioList()!=null && audioPackage.getAudioList().size()>0) {
                audioPackageList.add(audioPackage);
            }
        }

        if(mAudioMixer==null){
            return;
        }

        AudioPackage audioPackage = mAudioMixer.mix(audioPackageList);
        if(audioPackage!=null && audioPackage.getAudioList()!=null && audioPackage.getAudioList().size()>0) {
            new StringBuilder().append("audioPackageList.size() is ").append(audioPackageList.size());
            if (!elapseDraw) {
                if (timeMs < duration) {
                    new StringBuilder().append("timeMs <= durationTime timeMs is ").append(timeMs)
                            .append(" durationTime: ").append(duration);
                    if (mAudioPlayer != null) {
                        mAudioPlayer.setLooping(true);
                    }
                }

                if (mAudioPlayer != null) {
                    mAudioPlayer.play(audioPackage);
                }
            }
        }
    }

    /**
     * Releases each lane's invisible assets, then the shared player.
     */
    public void releaseInvisible() {
        for (HAEAudioLane lane : mAudioLines) {
            lane.releaseInvisibleAssets();
        }

        if(mAudioPlayer!=null){
            mAudioPlayer.release();
        }
    }

    /**
     * Delete the specified music lane
     *
     * @param index the lane index
     *
     * @return True removed successfully, false does not remove successfully
     */
    @KeepOriginal
    public boolean removeAudioLane(int index) {
        // The lane's invisible assets are released before it is dropped. The end time is then
        // recomputed from the remaining lanes, and indices are renumbered so later lanes shift
        // down by one.
        if (index < mAudioLines.size() && index >= 0) {
            mAudioLines.get(index).releaseInvisibleAssets();
            mAudioLines.remove(index);
            updateDurationTime();
            updateLaneIndex(HAELane.HAELaneType.AUDIO);
            return true;
        }
        SmartLog.e(TAG, "removeAudioLane invalid index: " + index);
        return false;
    }

    /**
     * Remove RecordCallback
     *
     */
    public void removeRecordCallback(){
        // Clears the handler queue entirely, including any pending draw-frame messages.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the playhead is rewound; lanes, start time and end time are untouched.
     */
    protected void reset() {

        setCurrentTime(0);
    }

    /**
     * ResetSolo, passively mutes unmuted lanes while a solo lane exists, otherwise unmutes passively muted lanes
     *
     */
    @KeepOriginal
    public void resetSolo(){
        // Each lane is decided against the solo state of the whole timeline. With a solo lane
        // present, lanes at AUDIO_NO_MUTE become AUDIO_PASSIVE_MUTE; with none, lanes at
        // AUDIO_PASSIVE_MUTE go back to AUDIO_NO_MUTE. Lanes that are solo or in any other state
        // stay as they are.
        for(int i = 0; i < getAllAudioLane().size(); i++) {
            HAEAudioLane tempAudioLane = getAllAudioLane().get(i);
            int mute = getAllAudioLane().get(i).getMute();
            if(hasSoloLane()){
                if(mute == HAEConstant.AUDIO_NO_MUTE){
                    tempAudioLane.applyMuteToAssets(HAEConstant.AUDIO_PASSIVE_MUTE);
                }
            }else {
                if(mute == HAEConstant.AUDIO_PASSIVE_MUTE){
                    tempAudioLane.applyMuteToAssets(HAEConstant.AUDIO_NO_MUTE);
                }
            }
        }
    }

    /**
     * Each lane recomputes its visible assets for the new time before the player is told to seek.
     */
    protected void seekInvisible(long timeMs) {
        for (HAEAudioLane lane : mAudioLines) {
            lane.updateVisibleAssets(timeMs);
        }

        if(mAudioPlayer!=null){
            mAudioPlayer.seek(true);
        }
    }

    /**
     * Set the current time
     *
     * @param currentTime current time
     *
     */
    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    /**
     * Set endTime
     *
     * @param endTime end time
     */
    @KeepOriginal
    public void setEndTime(long endTime) {
        // The end time is written directly; the next lane time change recomputes it through
        // updateDurationTime and overwrites this value.
        mEndTime = endTime;
    }

    public void setRecordCallback(RecordCallback recordCallback) {
    }

    public void setRecorder(boolean recorder) {
        isRecorder = recorder;
    }

    /**
     * SetSolo
     *
     */
    @KeepOriginal
    public void setSolo(){
        // Only lanes at AUDIO_NO_MUTE change, becoming passively muted; lanes that are already
        // solo or muted keep their state.
        for(int i = 0; i < getAllAudioLane().size(); i++) {
            if(getAllAudioLane().get(i).getMute() == HAEConstant.AUDIO_NO_MUTE) {
                getAllAudioLane().get(i).applyMuteToAssets(HAEConstant.AUDIO_PASSIVE_MUTE);
            }
        }
    }

    /**
     * According to LanesMute, update LaneAssetsStatus
     *
     * @param audioAsset the asset to update
     * @param audioLane  current lane
     */
    @KeepOriginal
    public HAEAsset updateAssetMute(HAEAudioAsset audioAsset, HAEAudioLane audioLane) {
        // An asset is audible only if its lane is solo, or its lane is unmuted and no lane is
        // solo. For example, an unmuted lane while another lane is solo gets its asset muted.
        if (audioLane.getMute() == HAEConstant.AUDIO_SOLO
                || (audioLane.getMute() == HAEConstant.AUDIO_NO_MUTE && !hasSoloLane())) {
            audioAsset.setMute(false);
        } else {
            audioAsset.setMute(true);
        }
        return audioAsset;
    }

    /**
     * RecordCallback interface
     *
     */
    public interface RecordCallback {
    }
}
