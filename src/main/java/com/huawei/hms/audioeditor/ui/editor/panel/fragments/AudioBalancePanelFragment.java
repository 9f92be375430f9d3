/*
 * Shows a ten-band equalizer panel with ten vertical seek bars, from 31 Hz to 16 kHz, and a
 * scrollable row of preset type buttons. All band levels and the preset id live in the
 * activity-scoped EqualizerViewModel. syncSeekBars copies the levels onto the bars, and each bar's
 * listener writes its new level back with the matching setBandN call. The observed preset LiveData
 * decides which type button is highlighted, and moving any bar switches the highlight to custom
 * (id 8). Sure writes the gains to the asset, goes back to the edit menu and plays the selection;
 * cancel only navigates back.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;
import com.huawei.hms.audioeditor.ui.common.widget.seekbar.AudioVerticalSeekBar;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.EqualizerViewModel;

import java.util.Locale;

/**
 * Music balance panel fragment.
 *
 */
public class AudioBalancePanelFragment extends BaseFragment {
    private static final String TAG = "AudioBalancePanelFragment";

    private TextView navTitle;
    private ImageView sureButton;
    private ImageView cancelButton;
    private TextView popsType;
    private TextView classicalType;
    private TextView jazzType;
    private TextView rockType;
    private TextView noneType;
    private TextView rbType;
    private TextView balladsType;
    private TextView danceMusicType;
    private TextView chineseStyleType;
    private TextView customType;
    private HorizontalScrollView typeScrollView;
    private AudioVerticalSeekBar seekBar31;
    private AudioVerticalSeekBar seekBar62;
    private AudioVerticalSeekBar seekBar125;
    private AudioVerticalSeekBar seekBar250;
    private AudioVerticalSeekBar seekBar500;
    private AudioVerticalSeekBar seekBar1k;
    private AudioVerticalSeekBar seekBar2k;
    private AudioVerticalSeekBar seekBar4k;
    private AudioVerticalSeekBar seekBar8k;
    private AudioVerticalSeekBar seekBar16k;
    private EqualizerViewModel balanceViewModel;
    private EditPreviewViewModel editorViewModel;
    // DB tip
    private TextView topDbLabel;
    private TextView bottomDbLabel;
    // Frequency point
    private TextView label31;
    private TextView label62;
    private TextView label125;
    private TextView label250;
    private TextView label500;
    private TextView label1k;
    private TextView label2k;
    private TextView label4k;
    private TextView label8k;
    private TextView label16k;
    /**
     * Last preset id seen by this panel: -1 (none) at first, then each id observed from the view
     * model, or 8 once a bar is moved. enterCustomMode reads it so it only updates the highlight
     * and scrolls once.
     */
    private int selectedType = -1;

    /**
     * All ten type buttons share one listener instance, and onTypeButtonClick tells them apart by
     * view id.
     */
    private final OnClickRepeatedListener repeatedClickListener =
        new OnClickRepeatedListener(this::onTypeButtonClick, 500L);

    @Override
    protected void initUi() {
        // Both view models are scoped to the activity, so this panel shares the same instances
        // with any other fragment of that activity that uses the same factory.
        balanceViewModel = new ViewModelProvider(activity, viewModelFactory).get(EqualizerViewModel.class);
        editorViewModel = new ViewModelProvider(activity, viewModelFactory).get(EditPreviewViewModel.class);
        // The equalizer view model needs the editor before it can load a preset from, or apply
        // gains to, the selected asset.
        balanceViewModel.setEditor(editorViewModel);
    }

    @Override
    protected void initView(final View view) {
        navTitle = view.findViewById(R.id.tv_panel_nav_title);
        sureButton = view.findViewById(R.id.iv_panel_sure);
        cancelButton = view.findViewById(R.id.iv_panel_cancel);
        popsType = view.findViewById(R.id.tv_balance_pops);
        classicalType = view.findViewById(R.id.tv_balance_classical);
        jazzType = view.findViewById(R.id.tv_balance_jazz);
        rockType = view.findViewById(R.id.tv_balance_rock);
        rbType = view.findViewById(R.id.tv_balance_rb);
        balladsType = view.findViewById(R.id.tv_balance_ballads);
        danceMusicType = view.findViewById(R.id.tv_balance_dance_music);
        chineseStyleType = view.findViewById(R.id.tv_balance_chinese_style);
        noneType = view.findViewById(R.id.tv_balance_none);
        customType = view.findViewById(R.id.tv_balance_custom);
        typeScrollView = view.findViewById(R.id.sc_type_btn);
        seekBar31 = view.findViewById(R.id.seek_bar_31);
        seekBar62 = view.findViewById(R.id.seek_bar_62);
        seekBar125 = view.findViewById(R.id.seek_bar_125);
        seekBar250 = view.findViewById(R.id.seek_bar_250);
        seekBar500 = view.findViewById(R.id.seek_bar_500);
        seekBar1k = view.findViewById(R.id.seek_bar_1k);
        seekBar2k = view.findViewById(R.id.seek_bar_2k);
        seekBar4k = view.findViewById(R.id.seek_bar_4k);
        seekBar8k = view.findViewById(R.id.seek_bar_8k);
        seekBar16k = view.findViewById(R.id.seek_bar_16k);

        topDbLabel = (TextView) view.findViewById(R.id.textView3);
        bottomDbLabel = (TextView) view.findViewById(R.id.textView5);
        // The dB captions are filled with 10 and -10 through localized format strings, using the
        // default locale so the digits follow the user's settings.
        String topLabel = String.format(Locale.getDefault(), getResources().getString(R.string.text_db_10),
            10);
        String bottomLabel = String.format(Locale.getDefault(), getResources().getString(R.string.text_db_9),
            -10);
        topDbLabel.setText(topLabel);
        bottomDbLabel.setText(bottomLabel);

        label31 = (TextView) view.findViewById(R.id.tv1);
        label62 = (TextView) view.findViewById(R.id.tv2);
        label125 = (TextView) view.findViewById(R.id.tv3);
        label250 = (TextView) view.findViewById(R.id.tv4);
        label500 = (TextView) view.findViewById(R.id.tv5);
        label1k = (TextView) view.findViewById(R.id.tv6);
        label2k = (TextView) view.findViewById(R.id.tv7);
        label4k = (TextView) view.findViewById(R.id.tv8);
        label8k = (TextView) view.findViewById(R.id.tv9);
        label16k = (TextView) view.findViewById(R.id.tv10);

        // Labels below 1 kHz are plain numbers from DigitalLocal, while 1k to 16k use per-value
        // format strings that take the kHz count, for example text_k_2 with 2.
        label31.setText(DigitalLocal.format(31));
        label62.setText(DigitalLocal.format(62));
        label125.setText(DigitalLocal.format(125));
        label250.setText(DigitalLocal.format(250));
        label500.setText(DigitalLocal.format(500));
        label1k.setText(
            String.format(Locale.getDefault(), getResources().getString(R.string.text_k_1), 1));
        label2k.setText(
            String.format(Locale.getDefault(), getResources().getString(R.string.text_k_2), 2));
        label4k.setText(
            String.format(Locale.getDefault(), getResources().getString(R.string.text_k_4), 4));
        label8k.setText(
            String.format(Locale.getDefault(), getResources().getString(R.string.text_k_8), 8));
        label16k.setText(
            String.format(Locale.getDefault(), getResources().getString(R.string.text_k_16), 16));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_balance_panel;
    }

    @Override
    protected void initListeners() {
        // Runs again from onHiddenChanged whenever the panel is shown. It depends on initView
        // (navTitle) and initUi (balanceViewModel) having run already.
        navTitle.setText(getString(R.string.equilibrium));

        // Synchronize
        balanceViewModel.loadPresetFromAsset();
        // Must follow loadPresetFromAsset: syncing first would copy the previous asset's band
        // levels onto the bars.
        syncSeekBars();
    }

    @Override
    protected void initData() {
        registerBackCallback();
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so onTypeChanged never touches views that are gone.
        balanceViewModel.getPresetLiveData().observe(getViewLifecycleOwner(), this::onTypeChanged);

        sureButton.setOnClickListener(this::onSureClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        popsType.setOnClickListener(repeatedClickListener);
        classicalType.setOnClickListener(repeatedClickListener);
        jazzType.setOnClickListener(repeatedClickListener);
        rockType.setOnClickListener(repeatedClickListener);
        rbType.setOnClickListener(repeatedClickListener);
        balladsType.setOnClickListener(repeatedClickListener);
        danceMusicType.setOnClickListener(repeatedClickListener);
        chineseStyleType.setOnClickListener(repeatedClickListener);
        noneType.setOnClickListener(repeatedClickListener);
        customType.setOnClickListener(repeatedClickListener);

        bindSeekBarListeners();
    }

    @Override
    protected void onPostCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads the preset and re-syncs the bars on each show, so the panel reflects
            // whatever asset is selected at that moment.
            initListeners();
        }
    }

    private void onSureClick(View v) {
        // Gains are written to the asset first. If that left the selected asset removed, the
        // selection is cleared with an empty uuid before the track state is refreshed and playback
        // starts.
        balanceViewModel.applyGainsToAsset();
        if (editorViewModel.isSelectedAssetRemoved()) {
            editorViewModel.setSelectedAssetUuid("");
        }
        editorViewModel.refreshTrackState();
        navController.navigate(R.id.audioEditMenuFragment);
        playSelected(editorViewModel);
    }

    private void onCancelClick(View v) {
        navController.navigate(R.id.audioEditMenuFragment);
    }

    /**
     * Maps the clicked button to a preset id: pops 0, classical 1, jazz 2, rock 3, R&B 4, ballads
     * 5, dance 6, Chinese style 7, none -1, and any other id (the custom button) 8. For example,
     * jazz gives 2, and selectPreset(2) followed by syncSeekBars moves the bars to that preset's
     * levels. The highlight is not changed here; only onTypeChanged and enterCustomMode change it.
     */
    private void onTypeButtonClick(View v) {
        int presetId =
            (v.getId() == R.id.tv_balance_pops) ? 0
                : (v.getId() == R.id.tv_balance_classical) ? 1
                    : (v.getId() == R.id.tv_balance_jazz) ? 2
                        : (v.getId() == R.id.tv_balance_rock) ? 3
                            : (v.getId() == R.id.tv_balance_rb) ? 4
                                : (v.getId() == R.id.tv_balance_ballads) ? 5
                                    : (v.getId() == R.id.tv_balance_dance_music) ? 6
                                        : (v.getId() == R.id.tv_balance_chinese_style)
                                            ? 7
                                            : (v.getId() == R.id.tv_balance_none) ? -1
                                                : 8;
        balanceViewModel.selectPreset(presetId);
        syncSeekBars();
    }

    private void onTypeChanged(int typeId) {
        updateTypeSelection(typeId);
        SmartLog.d(TAG, "current type : " + typeId);
        selectedType = typeId;
    }

    /**
     * For ids -1 to 8 exactly one button is selected; any other id leaves every button unselected.
     */
    private void updateTypeSelection(int typeId) {
        // Update UI type
        popsType.setSelected(typeId == 0);
        classicalType.setSelected(1 == typeId);
        jazzType.setSelected(2 == typeId);
        rockType.setSelected(3 == typeId);
        rbType.setSelected(4 == typeId);
        balladsType.setSelected(5 == typeId);
        danceMusicType.setSelected(6 == typeId);
        chineseStyleType.setSelected(7 == typeId);
        noneType.setSelected(-1 == typeId);
        customType.setSelected(8 == typeId);
    }

    // Initialize the Listener for each seekBar
    private void bindSeekBarListeners() {
        // Bars map to bands 0 to 9 in ascending frequency, so seekBar31 is band 0 and seekBar16k
        // is band 9. The same order is used in syncSeekBars.
        seekBar31.setOnProgressChangedListener(progress -> onBand31Changed(progress));
        seekBar62.setOnProgressChangedListener(progress -> onBand62Changed(progress));
        seekBar125.setOnProgressChangedListener(progress -> onBand125Changed(progress));
        seekBar250.setOnProgressChangedListener(progress -> onBand250Changed(progress));
        seekBar500.setOnProgressChangedListener(progress -> onBand500Changed(progress));
        seekBar1k.setOnProgressChangedListener(progress -> onBand1kChanged(progress));
        seekBar2k.setOnProgressChangedListener(progress -> onBand2kChanged(progress));
        seekBar4k.setOnProgressChangedListener(progress -> onBand4kChanged(progress));
        seekBar8k.setOnProgressChangedListener(progress -> onBand8kChanged(progress));
        seekBar16k.setOnProgressChangedListener(progress -> onBand16kChanged(progress));

    }

    /**
     * Synchronization equalizer preset
     */
    private void syncSeekBars() {
        seekBar31.setProgressLevel(balanceViewModel.getBand0());
        seekBar62.setProgressLevel(balanceViewModel.getBand1());
        seekBar125.setProgressLevel(balanceViewModel.getBand2());
        seekBar250.setProgressLevel(balanceViewModel.getBand3());
        seekBar500.setProgressLevel(balanceViewModel.getBand4());
        seekBar1k.setProgressLevel(balanceViewModel.getBand5());
        seekBar2k.setProgressLevel(balanceViewModel.getBand6());
        seekBar4k.setProgressLevel(balanceViewModel.getBand7());
        seekBar8k.setProgressLevel(balanceViewModel.getBand8());
        seekBar16k.setProgressLevel(balanceViewModel.getBand9());
    }

    /**
     * Only the first bar move after a preset change does work. For example, with rock (3)
     * selected, a move sets selectedType to 8, highlights custom and scrolls the type row, and
     * later moves skip the block.
     */
    private void enterCustomMode() {
        if (selectedType != 8) {
            selectedType = 8;
            updateTypeSelection(8);
            // The custom button's x offset is used as the horizontal scroll target, which brings
            // it into view.
            int scrollX = (int) customType.getX();
            typeScrollView.smoothScrollTo(scrollX, 0);
        }
    }

    /**
     * Every band handler marks custom mode before storing the level; only the band index changes
     * between them.
     */
    private void onBand31Changed(int level) {
        enterCustomMode();
        balanceViewModel.setBand0(level);
    }

    private void onBand62Changed(int level) {
        enterCustomMode();
        balanceViewModel.setBand1(level);
    }

    private void onBand125Changed(int level) {
        enterCustomMode();
        balanceViewModel.setBand2(level);
    }

    private void onBand250Changed(int level) {
        enterCustomMode();
        balanceViewModel.setBand3(level);
    }

    private void onBand500Changed(int level) {
        enterCustomMode();
        balanceViewModel.setBand4(level);
    }

    private void onBand1kChanged(int level) {
        enterCustomMode();
        balanceViewModel.setBand5(level);
    }

    private void onBand2kChanged(int level) {
        enterCustomMode();
        balanceViewModel.setBand6(level);
    }

    private void onBand4kChanged(int level) {
        enterCustomMode();
        balanceViewModel.setBand7(level);
    }

    private void onBand8kChanged(int level) {
        enterCustomMode();
        balanceViewModel.setBand8(level);
    }

    private void onBand16kChanged(int level) {
        enterCustomMode();
        balanceViewModel.setBand9(level);
    }
}
