/*
 * Keeps ten equalizer band gains, band0 to band9, that the UI reads and edits through getters and
 * setters, and moves them between named presets and the selected audio asset. selectPreset fills
 * the bands from a preset array and publishes the position. loadPresetFromAsset works in reverse:
 * it maps the asset's stored left gains to a preset position and copies them into the bands.
 * applyGainsToAsset sends the bands to the selected lane as both the left and the right gains.
 * setEditor must be called before any of the asset methods.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.AudioParameters;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.Arrays;

public class EqualizerViewModel extends AndroidViewModel {
    private static final String TAG = "d";

    /**
     * Each band holds the gain at the same index of a gains array, from index 0 in band0 to index
     * 9 in band9.
     */
    private int band0;
    private int band1;
    private int band2;
    private int band3;
    private int band4;
    private int band5;
    private int band6;
    private int band7;
    private int band8;
    private int band9;

    private EditPreviewViewModel editor;

    /**
     * Last chosen or derived preset position: 0 to 7 for the named presets, 8 for gains that match
     * none of them, and -1 for the defaults.
     */
    private MutableLiveData<Integer> presetLiveData = new MutableLiveData<>();

    public EqualizerViewModel(@NonNull Application application) {
        super(application);
    }

    public void setBand2(int band2) {
        this.band2 = band2;
    }

    public int getBand2() {
        return band2;
    }

    public void setBand9(int band9) {
        this.band9 = band9;
    }

    public int getBand9() {
        return band9;
    }

    public void setBand5(int band5) {
        this.band5 = band5;
    }

    public int getBand5() {
        return band5;
    }

    public void setBand3(int band3) {
        this.band3 = band3;
    }

    public int getBand3() {
        return band3;
    }

    public void setBand6(int band6) {
        this.band6 = band6;
    }

    public int getBand6() {
        return band6;
    }

    public void setBand0(int band0) {
        this.band0 = band0;
    }

    public int getBand0() {
        return band0;
    }

    public void setBand7(int band7) {
        this.band7 = band7;
    }

    public int getBand7() {
        return band7;
    }

    public void setBand4(int band4) {
        this.band4 = band4;
    }

    public int getBand4() {
        return band4;
    }

    public void setBand1(int band1) {
        this.band1 = band1;
    }

    public int getBand1() {
        return band1;
    }

    public void setBand8(int band8) {
        this.band8 = band8;
    }

    public int getBand8() {
        return band8;
    }

    public void setEditor(EditPreviewViewModel editor) {
        this.editor = editor;
    }

    /**
     * Positions 0 to 5 follow the checks in order, 6 is dance music and 7 is Chinese style; every
     * other position, such as -1 or 8, loads the default gains. The position is published
     * unchanged, so 8 publishes 8 with default gains.
     */
    public void selectPreset(int position) {
        if (position == 0) {
            applyGains(AudioParameters.EQUALIZER_POP_VALUE);
        } else if (position == 1) {
            applyGains(AudioParameters.EQUALIZER_CLASSICAL_VALUE);
        } else if (position == 2) {
            applyGains(AudioParameters.EQUALIZER_JAZZ_VALUE);
        } else if (position == 3) {
            applyGains(AudioParameters.EQUALIZER_ROCK_VALUE);
        } else if (position == 4) {
            applyGains(AudioParameters.EQUALIZER_RB_VALUE);
        } else if (position == 5) {
            applyGains(AudioParameters.EQUALIZER_BALLADS_VALUE);
        } else if (position == 7) {
            applyGains(AudioParameters.EQUALIZER_CHINESE_STYLE_VALUE);
        } else if (position == 6) {
            applyGains(AudioParameters.EQUALIZER_DANCE_MUSIC_VALUE);
        } else {
            applyGains(AudioParameters.EQUALIZER_DEFAULT_VALUE);
        }
        presetLiveData.setValue(position);
    }

    private void applyGains(int[] currentEQGains) {
        // A null array, or one whose length differs from EQUALIZER_PARAMS_LENGTH, is replaced by
        // the default gains before any element is read.
        if (currentEQGains == null || currentEQGains.length != AudioParameters.EQUALIZER_PARAMS_LENGTH) {
            currentEQGains = AudioParameters.EQUALIZER_DEFAULT_VALUE;
        }
        band0 = currentEQGains[0];
        band1 = currentEQGains[1];
        band2 = currentEQGains[2];
        band3 = currentEQGains[3];
        band4 = currentEQGains[4];
        band5 = currentEQGains[5];
        band6 = currentEQGains[6];
        band7 = currentEQGains[7];
        band8 = currentEQGains[8];
        band9 = currentEQGains[9];
    }

    /**
     * Builds a fresh array on each call, so the left and right arrays passed to the lane are
     * separate objects holding the same values.
     */
    private int[] getGains() {
        return new int[]{band0, band1, band2, band3, band4, band5, band6, band7, band8, band9};
    }

    /**
     * Returns false when the selection is missing or not audio, or when no lane is selected;
     * otherwise it returns the lane's own result.
     */
    public boolean applyGainsToAsset() {
        int[] leftGains = getGains();
        int[] rightGains = getGains();
        HAEAudioAsset audioAsset = (HAEAudioAsset) editor.getSelectedAsset();
        if (audioAsset == null || audioAsset.getType() != HAEAsset.HAEAssetType.AUDIO) {
            return false;
        }
        HAEAudioLane lane = editor.getSelectedLane();
        if (lane == null) {
            return false;
        }

        // The asset is addressed by its index within the selected lane.
        return lane.changeAssetBalanceGround(audioAsset.getIndex(), leftGains, rightGains);
    }

    public MutableLiveData<Integer> getPresetLiveData() {
        return presetLiveData;
    }

    /**
     * Gains are read only when the asset's EQ module is 1; any other module resets the bands to
     * the defaults through selectPreset(-1). With no selected asset it only logs.
     */
    public void loadPresetFromAsset() {
        HAEAudioAsset audioAsset = (HAEAudioAsset) editor.getSelectedAsset();
        if (audioAsset != null) {
            int lastPreset = -1;
            RequestParas requestParas = audioAsset.getRequestParas();
            int gainModule = requestParas.getEqModule();
            if (gainModule == 1) {
                int[] leftGains = requestParas.getsEQLGain();
                // A null or default left array maps to -1, and left gains equal to
                // EQUALIZER_JAZZ_VALUE map to 2; gains that match no preset map to 8.
                if (leftGains == null || Arrays.equals(AudioParameters.EQUALIZER_DEFAULT_VALUE, leftGains)) {
                    lastPreset = -1;
                } else if (Arrays.equals(AudioParameters.EQUALIZER_POP_VALUE, leftGains)) {
                    lastPreset = 0;
                } else if (Arrays.equals(AudioParameters.EQUALIZER_CLASSICAL_VALUE, leftGains)) {
                    lastPreset = 1;
                } else if (Arrays.equals(AudioParameters.EQUALIZER_JAZZ_VALUE, leftGains)) {
                    lastPreset = 2;
                } else if (Arrays.equals(AudioParameters.EQUALIZER_ROCK_VALUE, leftGains)) {
                    lastPreset = 3;
                } else if (Arrays.equals(AudioParameters.EQUALIZER_RB_VALUE, leftGains)) {
                    lastPreset = 4;
                } else if (Arrays.equals(AudioParameters.EQUALIZER_BALLADS_VALUE, leftGains)) {
                    lastPreset = 5;
                } else if (Arrays.equals(AudioParameters.EQUALIZER_DANCE_MUSIC_VALUE, leftGains)) {
                    lastPreset = 6;
                } else if (Arrays.equals(AudioParameters.EQUALIZER_CHINESE_STYLE_VALUE, leftGains)) {
                    lastPreset = 7;
                } else {
                    lastPreset = 8;
                }
                // Only the left gains are read, both for the preset match and for the band values.
                // A null array falls back to the defaults in applyGains.
                presetLiveData.setValue(lastPreset);
                applyGains(leftGains);
            } else {
                selectPreset(-1);
            }
        } else {
            SmartLog.i(TAG, "not add");
        }
    }
}
