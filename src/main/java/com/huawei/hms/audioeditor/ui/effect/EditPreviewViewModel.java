/*
 * Holds the editing state of an audio track preview screen and hands it to views through LiveData
 * fields. These fields are written with postValue, so any thread can update them. Edits to the
 * timeline (trim, remove, move, pitch, speed, effects, fade, spatial orientation) find the
 * selected asset by the UUID held in selectedAssetUuid and act on its lane through the audio SDK.
 * Structural edits then call refreshTrackState, which rebuilds the lane items of the shared
 * TrackDataSource and posts it along with the new duration. setTimeLine, setAudioEditor,
 * setFragment and setTrackState must run before the methods that use their values, because many
 * methods dereference timeLine without a null check. assetList is a single shared list that
 * refreshAssets and loadLaneAssets rebuild and post as the same object.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;
import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail.WaveformManager;
import com.huawei.hms.audioeditor.sdk.hianalytics.impl.HianalyticsEventAudioAbility;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.LevelValueUtils;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView;
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveTrackView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class EditPreviewViewModel extends AndroidViewModel {

    /**
     * Public and also returned by getPlaying, so views may observe it directly or through the
     * getter.
     */
    public MutableLiveData<Boolean> playing = new MutableLiveData<>();

    /**
     * The constructor posts false into this, so observers first see the editor as not ready.
     */
    public MutableLiveData<Boolean> ready = new MutableLiveData<>();

    /**
     * Shared track model whose lane items refreshTrackState rebuilds in place; it stays null until
     * setTrackState runs.
     */
    private TrackDataSource trackState;

    /**
     * Used by seekTo to scroll the track view, so seekTo needs setFragment to have been called
     * first.
     */
    private EditPreviewFragment fragment;

    private HuaweiAudioEditor audioEditor;

    private HAETimeLine timeLine;

    /**
     * Written by setSelectedLane and cleared by clearLaneSelection; getSelectedLane does not read
     * it and instead derives the lane from the selected asset.
     */
    private HAEAudioLane selectedLane;

    private MutableLiveData<TrackDataSource> trackStateData = new MutableLiveData<>();

    private MutableLiveData<Integer> trackIndex = new MutableLiveData<>();

    /**
     * Starts at -1 and is exposed only through getSelectedIndex.
     */
    private MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(-1);

    private MutableLiveData<Long> durationData = new MutableLiveData<>();

    private MutableLiveData<Integer> zoomLevel = new MutableLiveData<>();

    private MutableLiveData<Double> scale = new MutableLiveData<>();

    private MutableLiveData<String> selectedAssetUuid = new MutableLiveData<>();

    private MutableLiveData<String> message = new MutableLiveData<>();

    private MutableLiveData<Double> ratio = new MutableLiveData<>();

    private MutableLiveData<List<HAEAudioAsset>> assetsData = new MutableLiveData<>();

    private MutableLiveData<Integer> progress = new MutableLiveData<>(0);

    private MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    /**
     * Starts with a fixed text until setStatus posts another.
     */
    private MutableLiveData<String> status = new MutableLiveData<>("无");

    /**
     * setWaveTracks replaces the whole list by reference, and getWaveTracks returns that same
     * list.
     */
    private List<WaveTrackView.LabelBounds> waveTracks = new ArrayList<>();

    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>(true);

    private final MutableLiveData<Boolean> locked = new MutableLiveData<>(true);

    private boolean dirty = false;

    private Context context;

    /**
     * Kept alongside seekPositionData and set in the same call, so getSeekPosition reflects a seek
     * at once while the posted LiveData value arrives later on the main thread.
     */
    private long seekPosition;

    private MutableLiveData<Long> seekPositionData = new MutableLiveData<>();

    private MutableLiveData<String> filePath = new MutableLiveData<>();

    /**
     * One list reused across calls: refreshAssets and loadLaneAssets clear and refill it, and
     * assetsData receives this same object rather than a copy.
     */
    private List<HAEAudioAsset> assetList = new ArrayList<>();

    private final MutableLiveData<Boolean> laneHeadVisible = new MutableLiveData<>(true);

    private final MutableLiveData<Boolean> wavePreviewVisible = new MutableLiveData<>(false);

    private final MutableLiveData<String> panelType = new MutableLiveData<>();

    private final MutableLiveData<Integer> loadingState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> cancelOnTouchOutside = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> processingState = new MutableLiveData<>(false);

    private final MutableLiveData<Integer> editState = new MutableLiveData<>();

    public EditPreviewViewModel(@NonNull Application application) {
        super(application);
        // The application context outlives any screen; checkAudioLimit uses it to build the limit
        // toast.
        context = application.getApplicationContext();
        ready.postValue(false);
    }

    /**
     * Blocks the calling thread on the latch until WaveformManager counts it down, so addAudioFile
     * runs it on its own thread. If the wait is interrupted, the error is logged and the track
     * state is still refreshed, so the lane view updates without the cached waveform.
     */
    private void generateWaveform(String data) {
        CountDownLatch latch = new CountDownLatch(1);
        List<String> paths = new ArrayList<>();
        paths.add(data);
        WaveformManager.getInstance().generateWaveThumbnailCache(paths, latch);
        try {
            latch.await();
            SmartLog.i("EditPreviewViewModel","get wave cache complete");
        } catch (InterruptedException e) {
            SmartLog.e("EditPreviewViewModel","got exception " + e.getMessage());
        }
        refreshTrackState();
    }

    public HAEAudioLane getSelectedAudioLane() {
        HAEAudioAsset asset = (HAEAudioAsset) getSelectedAsset();
        if (asset == null) {
            return null;
        }
        // Treats the asset's lane index as its position in getAllAudioLane, so the two numbering
        // schemes must stay aligned.
        return getTimeLine().getAllAudioLane().get(asset.getLaneIndex());
    }

    public MutableLiveData<String> getSelectedAssetUuid() {
        return selectedAssetUuid;
    }

    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    /**
     * With nothing selected this returns null, and changeOrientation, changePitch and addEffect
     * return false, as changeSpeed and setAudioFade do.
     */
    public OrientationPoint getSelectedOrientation() {
        if (getSelectedAsset() == null || getSelectedAsset().getType() != HAEAsset.HAEAssetType.AUDIO) {
            return null;
        }
        // Each getSelectedAsset call here repeats a full search over every lane.
        return getSelectedAudioLane().getSpatialOrientation(getSelectedAsset().getIndex());
    }

    public MutableLiveData<String> getStatus() {
        return status;
    }

    public HAETimeLine getTimeLine() {
        return this.timeLine;
    }

    /**
     * Returns true when adding must be refused, after showing a toast. The limit is hit at 10
     * lanes that hold assets or at 100 assets in total; for example, 9 non-empty lanes with 100
     * assets still returns true. getAssetCount rebuilds assetList as a side effect, and
     * countAudioLanes needs timeLine to be set.
     */
    public boolean checkAudioLimit() {
        if (countAudioLanes() >= 10 || getAssetCount() >= 100) {
            ToastUtils.makeText(context, context.getResources().getString(R.string.tip_error_audio_num)).show();
            return true;
        }

        return false;
    }

    public MutableLiveData<Boolean> getPlaying() {
        return playing;
    }

    /**
     * Does nothing before setTimeLine; otherwise it rebuilds assetList from every lane and posts
     * it.
     */
    public void reloadAssets() {
        if (this.timeLine != null) {
            refreshAssets();
            assetsData.postValue(assetList);
        }
    }

    /**
     * Synchronized because generateWaveform calls it from a background thread while edits call it
     * from the UI, and both rewrite the same laneItems list.
     */
    public synchronized void refreshTrackState() {
        // the preview fragment sets the track state once its view exists; setTrackState refreshes then
        if (trackState == null) {
            return;
        }
        // Lane items are rebuilt from scratch each time, so lanes removed from the timeline also
        // disappear from the track model.
        trackState.getTrackInfo().laneItems.clear();
        if (timeLine != null) {
            for (HAEAudioLane l : timeLine.getAllAudioLane()) {
                List<HAEAsset> assetList = new ArrayList<>();
                // Each lane's assets are copied into a new list, so later add or remove calls on
                // the lane do not change the list already posted; the asset objects themselves are
                // shared.
                assetList.addAll(l.getAssets());
                trackState.getTrackInfo().laneItems.add(new TrackDataSource.LaneItem(l.getIndex(), assetList, 1));
            }

            // Posts the same trackState object on every refresh, so observers must re-read its
            // contents rather than compare references.
            trackStateData.postValue(trackState);
            updateDuration();
        }
    }

    public void updateDuration() {
        // Requires timeLine to be set; updateTimeLine is the null-checked entry point.
        setDuration(timeLine.getDuration());
    }

    public void updateZoomLevel() {

        if (timeLine == null) {
            return;
        }

        // With no assets at all, minTime stays Long.MAX_VALUE, no level can exceed it, and the
        // loop falls through to level 9.
        long minTime = Long.MAX_VALUE;
        for (HAEAudioLane lane : timeLine.getAllAudioLane()) {
            if (lane == null) {
                continue;
            }

            for (HAEAsset asset: lane.getAssets()) {
                if(asset != null) {
                    if (asset.getDuration() < minTime) {
                        minTime = asset.getDuration();
                    }
                }
            }
        }

        int level = 1;

        // Without an application context the screen cannot be measured, and the level stays at 1.
        Context appContext = HAEEditorLibraryApplication.getContext();
        if (appContext != null) {
            int screenWidth = DensityUtils.getScreenWidth(appContext);
            float oneScaleLevelImageViewWidth = DensityUtils.dpToPx(70.0F);

            // the first level whose visible span exceeds the shortest asset, otherwise level 9
            level = 9;
            for (int i = 1; i <= 9; i += 1) {
                // Visible span of level i = the level value times how many 70 dp scale cells fit
                // across the screen. For example, with 210 px cells on a 1080 px screen about 5.14
                // cells fit, so a level value of 1000 gives 5142 after truncation. That beats a
                // shortest asset of 5000, so level i is chosen.
                long result = (long) (LevelValueUtils.getLevelValue(i) * ((double) screenWidth / oneScaleLevelImageViewWidth));
                if (result > minTime) {
                    level = i;
                    break;
                }
            }
        }
        setZoomLevel(level);
    }

    /**
     * Linear search across every lane that returns the first asset with this UUID; it returns null
     * for an empty UUID or before a timeline is set.
     */
    public HAEAsset findAssetByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }

        if (timeLine == null) {
            return null;
        }

        for (HAEAudioLane lane : timeLine.getAllAudioLane()) {
            for (HAEAsset asset : lane.getAssets()) {
                if (asset.getUuid().equals(uuid)) {
                    return asset;
                }
            }
        }

        return null;
    }

    public void removeSelectedAsset() {
        HAEAsset asset = getSelectedAsset();

        if (timeLine == null) {
            return;
        }
        if (asset == null) {
            return;
        }
        // Only audio assets are removed; any other selection leaves the timeline and the selection
        // untouched.
        if (asset.getType() != HAEAsset.HAEAssetType.AUDIO) {
            return;
        }
        HAELane lane = timeLine.getAudioLane(asset.getLaneIndex());
        lane.removeAsset(asset.getIndex(), timeLine);
        // A lane left empty has its solo state cleared, so an empty soloed lane does not keep
        // other lanes silenced.
        if (lane.getAssets().size() == 0) {
            timeLine.clearSolo(lane.getIndex());
        }

        // An empty UUID makes getSelectedAsset return null once the post is delivered.
        setSelectedAssetUuid("");
        refreshTrackState();
    }

    public void setScale(double scale) {
        this.scale.postValue(scale);
    }

    public void setTrackIndex(int index) {
        this.trackIndex.postValue(index);
    }

    public void setProgressAndVisible(int progress, boolean visible) {
        this.progress.postValue(progress);
        this.visible.postValue(visible);
    }

    /**
     * The engine seeks first, then the stored position is updated, then the view scrolls. This
     * needs both audioEditor and fragment to be set.
     */
    public void seekTo(long time) {
        audioEditor.seekTimeLine(time);
        setSeekPosition(time);
        fragment.scrollToTime(time);
    }

    public void setTimeLine(HAETimeLine timeLine) {
        this.timeLine = timeLine;
    }

    public void setAudioEditor(HuaweiAudioEditor audioEditor) {
        this.audioEditor = audioEditor;
    }

    /**
     * A positive trimType trims the asset's start (TRIM_IN); zero or a negative value trims its
     * end (TRIM_OUT). timeLine must already be set, since it is dereferenced without a check.
     */
    public void trimAsset(HAEAsset asset, Long trimTime, int trimType) {
        if (asset == null) {
            return;
        }

        HAELane lane;

        lane = timeLine.getAudioLane(asset.getLaneIndex());
        if (lane == null) {
            return;
        }

        SmartLog.i("EditPreviewViewModel","index = " + asset.getIndex() + ", time = " + trimTime + ", direction = " + trimType);
        lane.cutAsset(asset.getIndex(), trimTime, trimType > 0 ? HAELane.HAETrimType.TRIM_IN : HAELane.HAETrimType.TRIM_OUT);
        refreshTrackState();
    }

    /**
     * A null lane is ignored. Otherwise reloadAssets already posts assetList when a timeline
     * exists, and the list is posted once more afterwards, even when timeLine is null and nothing
     * was reloaded.
     */
    public void setSelectedLane(HAEAudioLane lane) {
        if (lane == null) {
            return;
        }


        this.selectedLane = lane;
        reloadAssets();

        assetsData.postValue(assetList);
    }

    /**
     * With autoNotify true, this only appends the lane's assets to assetList, without clearing or
     * posting, which lets refreshAssets gather all lanes into one list. With false, the list is
     * replaced by this lane's assets alone and posted, including an empty list for an empty lane.
     */
    public void loadLaneAssets(HAEAudioLane lane, boolean autoNotify) {
        if (lane != null) {
            if (!autoNotify) {
                assetList.clear();
            }
            List<HAEAsset> assets = lane.getAssets();
            if (assets == null || assets.size() <= 0) {
                if (!autoNotify) {
                    assetsData.postValue(assetList);
                }
                return;
            }

            // The double cast relies on an audio lane holding only audio assets; the generic cast
            // itself checks nothing.
            for (HAEAudioAsset asset : (List<HAEAudioAsset>) (Object) assets) {
                assetList.add(asset);
            }
            if (!autoNotify) {
                assetsData.postValue(assetList);
            }
        }
    }

    public void attachPlayControl(DefaultPlayControlView controlView) {

    }

    public void setFragment(EditPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public void setTrackState(TrackDataSource trackState) {
        this.trackState = trackState;
        // The state is posted here, and refreshTrackState posts it again after rebuilding the lane
        // items.
        this.trackStateData.postValue(trackState);
        refreshTrackState();
    }

    public void setEnabled(Boolean enabled) {
        this.enabled.postValue(enabled);
    }

    public void setZoomLevel(Integer zoomLevel) {
        this.zoomLevel.postValue(zoomLevel);
    }

    public void setWaveTracks(List<WaveTrackView.LabelBounds> waveTracks) {
        this.waveTracks = waveTracks;
    }

    public void setDuration(Long duration) {
        this.durationData.postValue(duration);
    }

    public boolean changeOrientation(OrientationPoint point) {
        if (getSelectedAsset() == null || getSelectedAsset().getType() != HAEAsset.HAEAssetType.AUDIO) {
            return false;
        }
        // The analytics event is posted before the change is applied, so it is sent even when
        // changeSpatialOrientation returns false.
        HianalyticsEventAudioAbility.postSpaceRenderUIEvent();
        return getSelectedAudioLane().changeSpatialOrientation(getSelectedAsset().getIndex(), point);
    }

    public void addAudioFile(String name, String data, boolean reduceNoise) {
        // The asset starts at the last posted seek position, or at 0 when there is no timeline or
        // no seek has been posted yet.
        appendAudioAsset2(name, data, (timeLine == null || getSeekPositionData().getValue() == null) ? 0 : getSeekPositionData().getValue(), reduceNoise);

        // The waveform is built only after the asset has been appended, on a separate thread,
        // because generateWaveform blocks until the cache is ready.
        new Thread(() -> generateWaveform(data)).start();
    }

    public void appendAudioAsset2(String name, String data, long startTime, boolean reduceNoise) {
        String audioName = name;

        if (startTime < 0) {
            // A negative start time means the current playhead position, or 0 before a timeline is
            // set.
            startTime = timeLine == null ? 0 : timeLine.getCurrentTime();
        }

        // The new asset always goes into the empty lane that AudioLaneManager supplies, not into
        // the selected lane.
        HAEAudioLane lane = AudioLaneManager.getInstance().obtainEmptyLane();
        HAEAudioAsset asset = lane.appendAudioAsset(data, startTime);
        if(null != asset) {
            asset.setStartTime(startTime);
            String extension = "";
            if (!TextUtils.isEmpty(data)) {
                extension = "." + FileUtil.getFileExtensionName(data);
            }

            // The extension is added when the name lacks it, compared without regard to case. If
            // FileUtil reports mp3 for the path, "Song" becomes "Song.mp3" while "SONG.MP3" stays
            // as it is. With an empty path the extension is "" and every name already ends with
            // it.
            if (audioName != null && !audioName.toUpperCase(Locale.ROOT).endsWith(extension.toUpperCase(Locale.ROOT))) {
                audioName += extension;
            }
            asset.setAudioName(audioName);
            // The end time is the untrimmed source length added to the start, so an asset 3000
            // long placed at 500 ends at 3500.
            asset.setEndTime(asset.getOriginLength() + startTime);
            if(reduceNoise) {
                asset.reduceNoise(true);
            }
            // If appendAudioAsset returns null, none of the selection, track index or refresh
            // steps run.
            setSelectedAssetUuid(asset.getUuid());
            setTrackIndex(1);
            refreshTrackState();
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean changePitch(float pitch) {
        if (getSelectedAsset() == null || getSelectedAsset().getType() != HAEAsset.HAEAssetType.AUDIO) {
            return false;
        }

        return getSelectedAudioLane().changeAssetPitch(getSelectedAsset().getIndex(), pitch);
    }

    public boolean changeSpeed(float speed, float pitch) {
        HAEAsset selectedAsset = getSelectedAsset();
        if (selectedAsset == null || selectedAsset.getType() != HAEAsset.HAEAssetType.AUDIO) {
            return false;
        }

        // The selected asset is looked up again here, so a selection change between the two calls
        // acts on the newer asset.
        return getSelectedAudioLane().changeAssetSpeed(getSelectedAsset().getIndex(), speed,pitch);
    }

    public boolean addEffect(int parentIndex, int childIndex) {
        if (getSelectedAsset() == null || getSelectedAsset().getType() != HAEAsset.HAEAssetType.AUDIO) {
            return false;
        }
        return getSelectedAudioLane().addAssetEffect(getSelectedAsset().getIndex(), parentIndex, childIndex);
    }

    public boolean containsAsset(HAEAsset asset) {

        // Looks only in the lane named by the asset's own lane index, and requires timeLine to be
        // set.
        HAEAudioLane audioLane = timeLine.getAudioLane(asset.getLaneIndex());

        if (audioLane == null) {
            return false;
        }

        return audioLane.getAssets().contains(asset);
    }

    public boolean moveAsset(HAELane.HAELaneType laneType, int laneIndex, int assetIndex, int targetLaneId, long offset) {
        return timeLine.moveAssetPosition(laneType, laneIndex, assetIndex, targetLaneId, offset);
    }

    public boolean moveAssetToNewLane(HAELane.HAELaneType laneType, int laneIndex, int assetIndex,  long offset) {
        HAEAudioLane lane = null;
        // Only audio lanes are handled. A new lane is appended first and the asset is moved to its
        // index; any other lane type returns false without creating a lane.
        if (laneType == HAELane.HAELaneType.AUDIO) {
            lane = (HAEAudioLane) timeLine.appendAudioLane();
            return timeLine.moveAssetPosition(laneType, laneIndex, assetIndex, lane.getIndex(), offset);
        } else {
            return false;
        }
    }

    public List<HAEAudioAsset> refreshAssets() {
        // Rebuilds assetList from all lanes in lane order and returns that same shared list, which
        // is also the object assetsData holds.
        assetList.clear();
        List<HAEAudioLane> lanes = timeLine.getAllAudioLane();
        if (lanes.size() > 0) {
            for (HAEAudioLane lane : lanes) {
                loadLaneAssets(lane,true);
            }
        }
        return assetList;
    }

    public void setLocked(Boolean locked) {
        this.locked.postValue(locked);
    }

    public void setSeekPosition(Long seekPosition) {
        this.seekPosition = seekPosition;
        this.seekPositionData.postValue(seekPosition);
    }

    public void setMessage(String message) {
        this.message.postValue(message);
    }

    public boolean setAudioFade(int fadeInDuration, int fadeOutDuration) {
        // Unlike the other edit methods, this checks only that something is selected, not its
        // type.
        if (getSelectedAsset() != null) {
            return getSelectedAudioLane().setAudioAssetFade(getSelectedAsset().getIndex(), fadeInDuration, fadeOutDuration);
        }

        return false;
    }

    public int getAssetCount() {
        // Counting has the side effect of rebuilding assetList.
        return refreshAssets().size();
    }

    public void setPlaying(Boolean playing) {
        this.playing.postValue(playing);
    }

    public void setFilePath(String filePath) {
        this.filePath.postValue(filePath);
    }

    public void setReady(Boolean ready) {
        this.ready.postValue(ready);
    }

    public void setSelectedAssetUuid(String selectedAssetUuid) {
        this.selectedAssetUuid.postValue(selectedAssetUuid);
    }

    public HAEAsset getSelectedAsset() {
        // Reads the LiveData's current value, so a UUID just passed to setSelectedAssetUuid is
        // seen only after the main thread delivers the post.
        if (this.selectedAssetUuid == null || TextUtils.isEmpty(selectedAssetUuid.getValue()) || timeLine == null) {
            return null;
        }

        for (HAEAudioLane lane : timeLine.getAllAudioLane()) {
            for (HAEAsset asset : lane.getAssets()) {
                if (asset.getUuid().equals(selectedAssetUuid.getValue())) {
                    return asset;
                }
            }
        }
        return null;
    }

    public MutableLiveData<Long> getDurationData() {
        return durationData;
    }

    public MutableLiveData<List<HAEAudioAsset>> getAssetsData() {
        return assetsData;
    }

    public void setStatus(String status) {
        this.status.postValue(status);
    }

    public HAEAudioLane getSelectedLane() {
        return getSelectedAudioLane();
    }

    public long getSelectedDuration() {
        HAEAsset asset = getSelectedAsset();
        if (asset != null) {
            return asset.getDuration();
        } else {
            // With no selection the duration reported is 0.
            return 0;
        }
    }

    public MutableLiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public MutableLiveData<Long> getSeekPositionData() {
        return seekPositionData;
    }

    public MutableLiveData<String> getFilePathData() {
        return filePath;
    }

    public HuaweiAudioEditor getAudioEditor() {
        return audioEditor;
    }

    public int countAudioLanes() {
        int count = 0;
        // Lanes without assets are not counted, so empty lanes do not count toward the limit in
        // checkAudioLimit.
        for (HAEAudioLane lane : getTimeLine().getAllAudioLane()) {
            if (lane.getAssets().size() > 0) {
                count++;
            }
        }

        return count;
    }

    public MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public MutableLiveData<Boolean> getLocked() {
        return locked;
    }

    public MutableLiveData<Integer> getZoomLevel() {
        return zoomLevel;
    }

    public MutableLiveData<Double> getScale() {
        return scale;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isSelectedAssetRemoved() {
        // Each loop step rebuilds assetList twice. It returns true when no asset carries the
        // selected UUID, which includes a null selection and a timeline with no assets.
        for (int i = 0;i < refreshAssets().size();i++) {
            if (refreshAssets().get(i).getUuid().equals(getSelectedAssetUuid().getValue())) {
                return false;
            }
        }

        return true;
    }

    public MutableLiveData<TrackDataSource> getTrackStateData() {
        return trackStateData;
    }

    public MutableLiveData<Boolean> getReadyData() {
        return ready;
    }

    public MutableLiveData<Integer> getTrackIndexData() {
        return trackIndex;
    }

    public MutableLiveData<String> getMessageData() {
        return message;
    }

    public MutableLiveData<Double> getRatio() {
        return ratio;
    }

    public List<WaveTrackView.LabelBounds> getWaveTracks() {
        return waveTracks;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    /**
     * Whether the lane heads (mute / solo) are shown.
     */
    public MutableLiveData<Boolean> getLaneHeadVisible() {
        return laneHeadVisible;
    }

    public void setLaneHeadVisible(boolean visible) {
        this.laneHeadVisible.postValue(visible);
    }

    /**
     * Whether the waveform overview above the lanes is shown.
     */
    public MutableLiveData<Boolean> getWavePreviewVisible() {
        return wavePreviewVisible;
    }

    public void setWavePreviewVisible(boolean visible) {
        this.wavePreviewVisible.postValue(visible);
    }

    /**
     * The panel to open for an effect label tapped on the selected clip (e.g. "EQUALIZER").
     */
    public MutableLiveData<String> getPanelType() {
        return panelType;
    }

    public void setPanelType(String type) {
        this.panelType.postValue(type);
    }

    /**
     * 1 shows the loading popup, 0 closes it.
     */
    public MutableLiveData<Integer> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<Boolean> getCancelOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    /**
     * True while a panel's processing runs; the panel stays open meanwhile.
     */
    public MutableLiveData<Boolean> getProcessingState() {
        return processingState;
    }

    public void setProcessingState(Boolean processing) {
        this.processingState.postValue(processing);
    }

    public boolean isProcessing() {
        // A null value, as before any post is delivered, counts as not processing.
        return Boolean.TRUE.equals(processingState.getValue());
    }

    /**
     * 1 edits the selected clip (the menu's second stage), 0 goes back to the main menu.
     */
    public MutableLiveData<Integer> getEditState() {
        return editState;
    }

    public void setEditState(int state) {
        this.editState.postValue(state);
    }

    public void clearLaneSelection() {
        // Clears only the stored lane; the selected asset UUID is left as it is.
        this.selectedLane = null;
    }

    /**
     * Brings the shown duration in line with the timeline after an edit of its lanes.
     */
    public void updateTimeLine() {
        // Unlike a direct call to updateDuration, this is safe before a timeline is set.
        if (timeLine != null) {
            updateDuration();
        }
    }
}
