/*
 * Builds its row in code: three 32 dp buttons, a time label that takes the spare width, then undo
 * and redo. Clicks only ask the OnPlayControlListener to act. The icon and the times change only
 * when the owner calls setPlaying and setCurrentTime, and the total follows the view model's
 * duration once setViewModel is called. The seekEnabled and playEnabled flags gate the clicks as
 * well as the buttons' enabled state. Undo and redo go through the shared HistoryManager, then ask
 * the view model to rebuild its state.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

/**
 * The editor's play bar: rewind, play / pause, forward, "current / total" time, undo and redo. Holding rewind
 * or forward steps the time (RewindTouchListener, ForwardTouchListener); the buttons report to
 * the OnPlayControlListener.
 */
public class DefaultPlayControlView extends LinearLayout {
    /**
     * What the buttons do: step forward or back from the shown time, start or pause.
     */
    public interface OnPlayControlListener {
        void onForward(long time);

        void onPlay(boolean isPlay);

        void onRewind(long time);
    }

    /**
     * Told the action name after an undo (isUndo true) or a redo.
     */
    public interface HistoryListener {
        void onHistory(String action, boolean isUndo);
    }

    private HistoryListener historyListener;

    private EditPreviewViewModel viewModel;

    /**
     * Package-private, as are the fields below, so classes in this package, such as the touch
     * listeners given this view, can reach them.
     */
    OnPlayControlListener playControlListener;

    /**
     * Shown time in ms; it is also the time passed to onRewind and onForward.
     */
    long currentTime = 0;

    long totalTime = 0;

    boolean seekEnabled = false;

    /**
     * Mirrors what setPlaying was last told; the play click asks for the opposite.
     */
    boolean playing = false;

    boolean playEnabled = false;

    Handler forwardHandler = new Handler();

    Runnable forwardRunnable;

    Handler rewindHandler = new Handler();

    Runnable rewindRunnable;

    private final ImageView rewindButton;

    private final ImageView playButton;

    private final ImageView forwardButton;

    private final TextView timeText;

    private final ImageView undoButton;

    private final ImageView redoButton;

    public DefaultPlayControlView(Context context) {
        this(context, null);
    }

    public DefaultPlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtils.dpToPx(32.0F);
        rewindButton = addButton(android.R.drawable.ic_media_rew, size);
        playButton = addButton(android.R.drawable.ic_media_play, size);
        forwardButton = addButton(android.R.drawable.ic_media_ff, size);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setPadding(DensityUtils.dpToPx(8.0F), 0, 0, 0);
        // Zero width with weight 1 lets the label fill the space between the play buttons and
        // undo/redo.
        addView(timeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        undoButton = addButton(android.R.drawable.ic_menu_revert, size);
        redoButton = addButton(android.R.drawable.ic_menu_rotate, size);
        undoButton.setOnClickListener(v -> applyHistory(true));
        redoButton.setOnClickListener(v -> applyHistory(false));
        rewindButton.setOnTouchListener(new RewindTouchListener(this));
        forwardButton.setOnTouchListener(new ForwardTouchListener(this));
        rewindButton.setOnClickListener(v -> {
            if (seekEnabled && playControlListener != null) {
                playControlListener.onRewind(currentTime);
            }
        });
        forwardButton.setOnClickListener(v -> {
            if (seekEnabled && playControlListener != null) {
                playControlListener.onForward(currentTime);
            }
        });
        playButton.setOnClickListener(v -> {
            if (playEnabled && playControlListener != null) {
                // Asks for the opposite of the shown state; the icon changes only when the owner
                // calls setPlaying back.
                playControlListener.onPlay(!playing);
            }
        });
        updateTimeText();
    }

    private ImageView addButton(int drawable, int size) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        addView(button, new LayoutParams(size, size));
        return button;
    }

    /** The total follows the timeline's duration. */
    public void setViewModel(EditPreviewViewModel viewModel) {
        this.viewModel = viewModel;
        // Observing needs a LifecycleOwner. In a plain Context the total keeps its last value.
        if (getContext() instanceof LifecycleOwner) {
            viewModel.getDurationData().observe((LifecycleOwner) getContext(), duration -> {
                // A null duration shows as 0.
                totalTime = duration == null ? 0 : duration;
                updateTimeText();
            });
        }
    }

    public void setPlayControlListener(OnPlayControlListener listener) {
        this.playControlListener = listener;
    }

    public void setHistoryListener(HistoryListener listener) {
        this.historyListener = listener;
    }

    /**
     * Undoes or redoes the last edit; the lanes are rebuilt and a selection whose clip is gone is
     * cleared.
     */
    void applyHistory(boolean isUndo) {
        // Playback is paused before the history changes the timeline under it.
        onSeekPressed();
        String action = isUndo ? HistoryManager.getInstance().undo() : HistoryManager.getInstance().redo();
        // Null means there was nothing to undo or redo. Without a view model, the call above has
        // still run but nothing here is refreshed.
        if (action == null || viewModel == null) {
            return;
        }
        // Track state and assets are reloaded first, so the selection check sees the state after
        // the undo or redo.
        viewModel.refreshTrackState();
        viewModel.reloadAssets();
        if (viewModel.isSelectedAssetRemoved()) {
            viewModel.setSelectedAssetUuid("");
        }
        if (historyListener != null) {
            historyListener.onHistory(action, isUndo);
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setControlsEnabled(boolean enabled) {
        seekEnabled = enabled;
        rewindButton.setEnabled(enabled);
        forwardButton.setEnabled(enabled);
        // Disabled buttons are dimmed to 40 % opacity.
        rewindButton.setAlpha(enabled ? 1.0f : 0.4f);
        forwardButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    /** Play needs something on the timeline. */
    public void setPlayEnabled(boolean enabled) {
        playEnabled = enabled;
        playButton.setEnabled(enabled);
        playButton.setAlpha(enabled ? 1.0f : 0.4f);
        // Turning play off also turns off rewind and forward, and turning it on turns them on.
        setControlsEnabled(enabled);
    }

    public void setCurrentTime(long time) {
        currentTime = time;
        updateTimeText();
    }

    /** A press on rewind or forward first stops playback. */
    void onSeekPressed() {
        // Only a running playback is paused; the listener gets onPlay(false), as from a pause
        // click.
        if (playing && playControlListener != null) {
            playControlListener.onPlay(false);
        }
    }

    private void updateTimeText() {
        timeText.setText(DateTimeUtil.formatLocalTime(currentTime, false) + " / " + DateTimeUtil.formatLocalTime(totalTime, false));
    }
}
