/*
 * Hosts a row of track views and reads each touch before its children do, turning gestures into
 * selection changes in the shared EditPreviewViewModel. A press held still for more than 500 ms,
 * noticed on a move event, highlights the wave track under the finger, vibrates and publishes that
 * track's uuid through setFilePath. A quick tap toggles the selected asset uuid of the track under
 * the finger. The long-press flag that blocks repeat triggers is cleared when the observed file
 * path becomes empty or when resetLongPressFlag is called.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

import java.util.List;

public class TrackViewFrameLayout extends FrameLayout {
    /**
     * Horizontal inset of track content, added to each track's start x in the hit tests.
     */
    private static int edgePadding = DensityUtils.toPx(18);
    private Point touchDownPoint;
    private long lastTouchTime;
    /**
     * Set once a long press fires, so later move events don't fire it again until the flag is
     * reset.
     */
    private boolean longPressTriggered = false;
    private EditPreviewViewModel viewModel;
    private Context context;
    private int trackType;
    // -1 indicates unselected, which is the initial value.
    private int selectedIndex = -1;
    /**
     * A layoutType of 0 gives a height of toPx(30); any other value gives toPx(48).
     */
    public TrackViewFrameLayout(Context context, int trackType, EditPreviewViewModel viewModel, int layoutType) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
        this.trackType = trackType;
        if(layoutType == 0){
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.toPx(30)));
        }else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.toPx(48)));
        }
        touchDownPoint = new Point();
        // The context must be a LifecycleOwner, since observeSelection casts it to one.
        observeSelection();
    }

    public TrackViewFrameLayout(Context context, EditPreviewViewModel viewModel, int layoutType) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
        // Here layoutType is used directly as the height in pixels, and trackType stays 0.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutType));
        touchDownPoint = new Point();
        observeSelection();
    }

    /**
     * Clears the flag whatever lane index is given.
     */
    public void resetLongPressFlag(int laneIndex) {
        longPressTriggered = false;
    }

    private void resetLongPressFlag(String path) {
        // Only an empty path clears the flag, so a path that names another track leaves a
        // triggered long press blocked.
        if (DensityUtils.isEmptyText(path)){
            longPressTriggered = false;
        }
    }

    /**
     * Observe whether a track is selected.
     */
    private void observeSelection() {
        viewModel.getFilePathData().observe((LifecycleOwner) context, path -> {
            resetLongPressFlag(path); });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getTrackType() {
        return trackType;
    }

    /**
     * Determine which track items are selected, select them on the preview page, and allow editing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Check whether the touch area is associated with an track in an TrackViewFrameLayout.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.x = (int) event.getX();
                touchDownPoint.y = (int) event.getY();
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // A long press needs the finger within 20 px of the down point on both axes and
                // more than 500 ms since down. Example: after a down at (100, 10), a move at (105,
                // 12) 600 ms later passes; the check only runs when a move event arrives.
                if (!longPressTriggered
                        && Math.abs(touchDownPoint.x - event.getX()) < 20.0F
                        && Math.abs(touchDownPoint.y - event.getY()) < 20.0F
                        && System.currentTimeMillis() - lastTouchTime > 500) {
                    BaseTrackView selectTrack = null;
                    // Children are scanned in order up to the first ImageView; every child before
                    // it must be a BaseTrackView or the cast fails.
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof ImageView){
                            break;
                        }
                        BaseTrackView track = (BaseTrackView) getChildAt(i);
                        // The hit test checks x only, with strict bounds: the track covers x
                        // between startX + edgePadding and that plus its width.
                        if (track.getStartX() + edgePadding  < event.getX() && track.getStartX() + edgePadding + track.getTrackWidth() > event.getX()) {
                            selectTrack = track;
                            break;
                        }
                    }
                    if (selectTrack instanceof WaveTrackView){
                        // A locked track gets no long press, and dispatch continues without
                        // setting the flag.
                        if (selectTrack.isLocked()){
                            return super.dispatchTouchEvent(event);
                        }
                        longPressTriggered = true;
                        if (DensityUtils.hasPermissions(context, new String[]{})){
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            if(vibrator != null) {
                                vibrator.vibrate(80);
                            }
                        }
                        viewModel.setFilePath(selectTrack.getUuid());
                        // Stops the parent from intercepting the rest of this gesture, for example
                        // to scroll.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        ((WaveTrackView) selectTrack).setHighlighted(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap stays within 20 px and under 500 ms; an up at exactly 500 ms counts as
                // neither and falls to the else branch.
                if (Math.abs(touchDownPoint.x - event.getX()) < 20.0F && Math.abs(touchDownPoint.y - event.getY()) < 20.0F
                        && System.currentTimeMillis() - lastTouchTime < 500) {
                    // This scan stops at the first LinearLayout or at a WaveMasterTrackView, and
                    // clears the highlight of each wave track it visits up to the hit track.
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof LinearLayout){
                            break;
                        }
                        BaseTrackView selectTrack = (BaseTrackView) getChildAt(i);
                        if (selectTrack instanceof WaveTrackView){
                            ((WaveTrackView) selectTrack).setHighlighted(false);
                        }
                        if (selectTrack instanceof WaveMasterTrackView) {
                            break;
                        }
                        if (selectTrack.getStartX() + edgePadding  < event.getX() && selectTrack.getStartX() + edgePadding + selectTrack.getTrackWidth() > event.getX()) {
                            String uuid = selectTrack.getUuid();
                            // Tapping the already selected track deselects it unless the tap lands
                            // inside one of the view model's label bounds, the only case where
                            // clickOnLabel becomes false. With a null or empty label list, the tap
                            // always deselects.
                            if (uuid != null && uuid.equals(viewModel.getSelectedAssetUuid().getValue())) {
                                float clickX = event.getX();
                                float clickY = event.getY();
                                List<WaveTrackView.LabelBounds> waveTracks = viewModel.getWaveTracks();
                                boolean clickOnLabel = true;
                                if (waveTracks != null && waveTracks.size() > 0) {
                                    for (int j = 0; j < waveTracks.size(); j++) {
                                        if (clickX < waveTracks.get(j).right && clickX > waveTracks.get(j).left
                                                && clickY > waveTracks.get(j).top && clickY < waveTracks.get(j).bottom) {
                                            clickOnLabel = false;
                                        }
                                    }
                                }
                                if (clickOnLabel) {
                                    viewModel.setSelectedAssetUuid("");
                                }
                            } else {
                                // Tapping any other track selects its uuid.
                                viewModel.setSelectedAssetUuid(uuid);
                            }
                            break;
                        }
                    }
                } else {
                    // Not a tap: clear the highlight on every wave track before the first
                    // ImageView, which ends a long-press highlight.
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof ImageView){
                            break;
                        }
                        BaseTrackView selectTrack = (BaseTrackView) getChildAt(i);
                        if (selectTrack instanceof WaveTrackView){
                            ((WaveTrackView) selectTrack).setHighlighted(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Children still receive every event after the checks above.
        return super.dispatchTouchEvent(event);
    }
}
