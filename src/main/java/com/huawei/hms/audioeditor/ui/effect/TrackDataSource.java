package com.huawei.hms.audioeditor.ui.effect;

import android.content.Context;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the timeline: one lane item per audio lane, each holding that lane's assets. The view
 * model rebuilds the lanes in getTrackInfo, on any thread; the lane list and the lane heads read
 * their rows from a copy that showLanes takes on the main thread, just before they are notified.
 */
public class TrackDataSource {
    private final TrackData trackData = new TrackData();
    private final TrackData shownData = new TrackData();

    public TrackDataSource(Context context) {
    }

    /**
     * One lane: its index, the assets on it and its row type (1 = audio lane).
     */
    public static class LaneItem {
        public int laneIndex;
        public int index;
        public String laneId;
        public String id;
        public List<HAEAsset> assets;
        public int type;

        public LaneItem(int laneIndex, List<HAEAsset> assets, int type) {
            this.laneIndex = laneIndex;
            this.index = laneIndex;
            this.laneId = String.valueOf(laneIndex);
            this.id = laneId;
            this.assets = assets;
            this.type = type;
        }
    }

    /**
     * The lanes shown; laneItems and lanes are the same list.
     */
    public static class TrackData {
        public final List<LaneItem> lanes = new ArrayList<>();
        public final List<LaneItem> laneItems = lanes;

        public List<LaneItem> getLaneItems(int type) {
            List<LaneItem> items = new ArrayList<>();
            for (LaneItem item : lanes) {
                if (item.type == type) {
                    items.add(item);
                }
            }
            return items;
        }
    }

    /**
     * One row of the lists: its view type and its lane.
     */
    public static class TrackItem {
        public int type;
        public LaneItem track;
        public LaneItem laneInfo;

        TrackItem(LaneItem lane) {
            this.type = lane.type;
            this.track = lane;
            this.laneInfo = lane;
        }
    }

    public TrackData getTrackInfo() {
        return trackData;
    }

    /**
     * Shows the lanes last built. The caller holds the lock that the builder holds.
     */
    public void showLanes() {
        shownData.lanes.clear();
        shownData.lanes.addAll(trackData.lanes);
    }

    public TrackData getTrackData() {
        return shownData;
    }

    public TrackData getLineWidth() {
        return shownData;
    }

    public int getLineSpacing() {
        return 1;
    }

    public List<LaneItem> getLanes() {
        return shownData.lanes;
    }

    public int getCount() {
        return shownData.lanes.size();
    }

    public List<TrackItem> getItems() {
        List<TrackItem> items = new ArrayList<>();
        for (LaneItem lane : shownData.lanes) {
            items.add(new TrackItem(lane));
        }
        return items;
    }

    public List<TrackItem> getTrackItems() {
        return getItems();
    }
}
