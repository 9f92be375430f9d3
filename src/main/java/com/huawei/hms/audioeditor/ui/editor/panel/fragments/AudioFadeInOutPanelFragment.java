/*
 * Edits the fade-in and fade-out lengths of the selected clip with two seek bars, reading and
 * writing through activity-scoped view models. loadFade pulls the clip's current fades from
 * FadeViewModel, sets both bars' range from the clip length, and then feeds each bar's position to
 * its listener by hand. OK hands the two millisecond fields to EditPreviewViewModel.setAudioFade;
 * both OK and cancel return to the edit menu.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.FadeViewModel;

/**
 * Panel for the fade in and fade out of the selected clip. The bars count tenths of a second, up
 * to 10 s and to half the clip each.
 */
public class AudioFadeInOutPanelFragment extends BaseFragment {
    /**
     * 100 tenths, that is 10 s, is the most either bar can reach.
     */
    private static final int MAX_FADE_TENTHS = 100;

    private TextView navTitle;
    private ImageView sureButton;
    private ImageView cancelButton;
    private SeekBar fadeInSeekBar;
    private SeekBar fadeOutSeekBar;

    /**
     * Package-private, unlike the views above, so the seek-bar listener classes built with this
     * fragment can reach these fields. onSureClick sends fadeInMillis and fadeOutMillis.
     */
    float fadeInSeconds;
    int fadeInMillis;
    TextView fadeInLabel;

    float fadeOutSeconds;
    int fadeOutMillis;
    TextView fadeOutLabel;

    /**
     * Each listener is built once with this fragment and reused across every reload.
     */
    private final FadeInSeekBarListener fadeInListener = new FadeInSeekBarListener(this);
    private final FadeOutSeekBarListener fadeOutListener = new FadeOutSeekBarListener(this);

    private FadeViewModel fadeViewModel;
    private EditPreviewViewModel editorViewModel;

    @Override
    protected void initView(View view) {
        navTitle = view.findViewById(R.id.tv_panel_nav_title);
        sureButton = view.findViewById(R.id.iv_panel_sure);
        cancelButton = view.findViewById(R.id.iv_panel_cancel);
        fadeInSeekBar = view.findViewById(R.id.sb_fade_in);
        fadeInLabel = view.findViewById(R.id.tv_fade_in);
        fadeOutSeekBar = view.findViewById(R.id.sb_fade_out);
        fadeOutLabel = view.findViewById(R.id.tv_fade_out);
    }

    @Override
    protected void initUi() {
        // Both view models come from the activity, so they are shared with the editor screens
        // rather than owned by this panel.
        editorViewModel = new ViewModelProvider(activity, viewModelFactory).get(EditPreviewViewModel.class);
        fadeViewModel = new ViewModelProvider(activity, viewModelFactory).get(FadeViewModel.class);
        // Links FadeViewModel to the editor view model it reads the clip from.
        fadeViewModel.setEditor(editorViewModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_fade_in_out_panel;
    }

    @Override
    protected void initListeners() {
        navTitle.setText(R.string.fade_in_and_out);
        fadeInSeekBar.setOnSeekBarChangeListener(fadeInListener);
        fadeOutSeekBar.setOnSeekBarChangeListener(fadeOutListener);
    }

    @Override
    protected void initData() {
        registerBackCallback();
        loadFade();
        sureButton.setOnClickListener(this::onSureClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fades are reloaded each time the panel is shown again, so the bars follow the clip
        // selected at that moment.
        if (!hidden) {
            loadFade();
        }
    }

    /**
     * Shows the selected clip's fades; the listeners then hold the lengths the bars show.
     */
    private void loadFade() {
        long duration = fadeViewModel.loadFadeInfo();
        // Takes the clip length in milliseconds, halves it, counts it in tenths and caps it at
        // 100. Trace: 8000 ms gives 8000 / 2 / 100 = 40, a 4 s limit; 30000 ms gives 150, which is
        // capped to 100; anything under 200 ms gives 0.
        int max = (int) Math.min(MAX_FADE_TENTHS, duration / 2 / 100);
        // The maximum is set before the progress; otherwise a new value would be clamped against
        // the old maximum. With an old max of 20 and a new fade of 3500 ms, setting the progress
        // first would give 20 instead of 35.
        fadeInSeekBar.setMax(max);
        fadeOutSeekBar.setMax(max);
        // Millisecond fades become tenths by integer division, so 1250 ms shows as 12, and
        // setProgress clamps the result to the maximum set above.
        fadeInSeekBar.setProgress(fadeViewModel.getFadeIn() / 100);
        fadeOutSeekBar.setProgress(fadeViewModel.getFadeOut() / 100);
        // The listener is called directly because setProgress does not notify when the value is
        // unchanged; fromUser false marks the call as a load.
        fadeInListener.onProgressChanged(fadeInSeekBar, fadeInSeekBar.getProgress(), false);
        fadeOutListener.onProgressChanged(fadeOutSeekBar, fadeOutSeekBar.getProgress(), false);
    }

    private void onSureClick(View v) {
        // The clip is refreshed and replayed only when setAudioFade reports success; the menu
        // opens either way.
        if (editorViewModel.setAudioFade(fadeInMillis, fadeOutMillis)) {
            editorViewModel.refreshTrackState();
            playSelected(editorViewModel);
        }
        navController.navigate(R.id.audioEditMenuFragment);
    }

    private void onCancelClick(View v) {
        navController.navigate(R.id.audioEditMenuFragment);
    }
}
