/*
 * Edits the selected clip's volume, speed and pitch through three seek bars, and keeps the working
 * values in fields until Confirm. initListeners copies the clip's values into the fields and bars,
 * and it runs again each time the panel is shown. The seek bar listeners update the fields and
 * labels as the user drags. onSureClick compares the fields with the clip and sends only the
 * changed values to the editor through the activity-scoped EditPreviewViewModel. Cancel just
 * leaves the panel, so values that were not confirmed are never written to the clip.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.operation.VolumeOperation;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

/**
 * Panel for the volume, speed and pitch of the selected clip. Volume is a linear gain shown as
 * progress / VOLUME_SCALE; speed and pitch are progress / 10 (speed 2.0 plays the clip in half
 * its time). Confirm applies what was changed, each as its own undoable edit.
 */
public class AudioVolumeSpeedPanelFragment extends BaseFragment {
    /**
     * A volume of 0.75 maps to progress 75, and progress 75 maps back to 0.75.
     */
    static final int VOLUME_SCALE = 100;

    /**
     * Speed and pitch share this scale, so a speed of 1.5 is progress 15.
     */
    private static final float SPEED_PITCH_SCALE = 10.0f;

    TextView navTitle;
    private ImageView sureButton;
    private ImageView cancelButton;
    View speedRow;
    View pitchRow;

    SeekBar volumeSeekBar;
    TextView volumeText;
    /**
     * The working values start at 1. They keep their last values when initListeners finds no
     * selected clip.
     */
    float volume = 1f;

    SeekBar speedSeekBar;
    TextView speedText;
    float speed = 1f;

    private SeekBar pitchSeekBar;
    private TextView pitchText;
    private float pitch = 1f;

    protected EditPreviewViewModel editorViewModel;

    /**
     * Progress 150 gives a volume of 1.5.
     */
    static float progressToVolume(AudioVolumeSpeedPanelFragment fragment, int progress) {
        return (float) progress / VOLUME_SCALE;
    }

    /**
     * Gives locale-aware text for a value and is used for every label this panel writes.
     */
    static String formatValue(float value) {
        return DigitalLocal.format(value);
    }

    @Override
    protected void initView(View view) {
        navTitle = view.findViewById(R.id.tv_panel_nav_title);
        sureButton = view.findViewById(R.id.iv_panel_sure);
        cancelButton = view.findViewById(R.id.iv_panel_cancel);
        speedRow = view.findViewById(R.id.ll_speed);
        pitchRow = view.findViewById(R.id.ll_pitch);
        volumeSeekBar = view.findViewById(R.id.sb_volume);
        volumeText = view.findViewById(R.id.tv_volume);
        speedSeekBar = view.findViewById(R.id.sb_speed);
        speedText = view.findViewById(R.id.tv_speed);
        pitchSeekBar = view.findViewById(R.id.sb_pitch);
        pitchText = view.findViewById(R.id.tv_pitch);
    }

    @Override
    protected void initUi() {
        // The view model is scoped to the activity, so the panel sees the same selection and edits
        // as the rest of the editor. initListeners needs this field to be set first.
        editorViewModel = new ViewModelProvider(activity, viewModelFactory).get(EditPreviewViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_volume_speed_panel;
    }

    @Override
    protected void initListeners() {
        navTitle.setText(R.string.sonic_pitch);
        // The panel starts from the selected clip's values.
        HAEAudioAsset asset = (HAEAudioAsset) editorViewModel.getSelectedAsset();
        if (asset != null) {
            volume = asset.getVolume();
            speed = asset.getSpeed();
            pitch = asset.getPitch();
        }
        // Math.round is used instead of a cast, so a speed stored as 1.2999 becomes progress 13
        // rather than 12.
        volumeSeekBar.setProgress(Math.round(volume * VOLUME_SCALE));
        volumeText.setText(formatValue(volume));
        speedSeekBar.setProgress(Math.round(speed * SPEED_PITCH_SCALE));
        speedText.setText(formatValue(speed));
        pitchSeekBar.setProgress(Math.round(pitch * SPEED_PITCH_SCALE));
        pitchText.setText(formatValue(pitch));
    }

    @Override
    protected void initData() {
        registerBackCallback();
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        speedSeekBar.setOnSeekBarChangeListener(new ClipSpeedSeekBarListener(this));
        // Only user drags update the field, because the setProgress calls in initListeners arrive
        // with fromUser false. Progress 12 gives a pitch of 1.2.
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    pitch = progress / SPEED_PITCH_SCALE;
                    pitchText.setText(formatValue(pitch));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sureButton.setOnClickListener(this::onSureClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads the values from the clip that is selected now, which may differ from the one
            // the panel last showed. The listeners set in initData stay in place.
            initListeners();
        }
    }

    private void onSureClick(View v) {
        HAEAudioAsset asset = (HAEAudioAsset) editorViewModel.getSelectedAsset();
        if (asset != null) {
            // Volume is applied only when it is not nearly equal to the clip's volume, so an
            // untouched bar adds no edit.
            if (!DensityUtils.nearlyEquals(volume, asset.getVolume())) {
                new VolumeOperation(editorViewModel.getSelectedAudioLane(), asset.getIndex(), volume).execute();
            }
            // Speed and pitch go through one call, which is made when either of them changed. The
            // unchanged one is passed at its current value.
            if (!DensityUtils.nearlyEquals(speed, asset.getSpeed()) || !DensityUtils.nearlyEquals(pitch, asset.getPitch())) {
                editorViewModel.changeSpeed(speed, pitch);
            }
            // This runs after the edits, and it also runs when nothing changed, as long as a clip
            // is selected. The selected clip is then played.
            editorViewModel.refreshTrackState();
            playSelected(editorViewModel);
        }
        // Returns to the edit menu whether or not a clip was selected.
        navController.navigate(R.id.audioEditMenuFragment);
    }

    private void onCancelClick(View v) {
        navController.navigate(R.id.audioEditMenuFragment);
    }
}
