/*
 * Turns typed text into speech with the AI dubbing engine, either as an audition inside the panel
 * or as a full speak request that leaves the panel for the edit menu. A popup lets the user pick a
 * language and a speaker style; those picks stay tentative until confirmed and roll back to the
 * previous* fields on cancel. Both speak paths stop the engine, set the isExporting and
 * isAuditioning flags, and then call initEngine with a fresh config, so the flags feed
 * dubbingFlags. initEngine creates the single engine instance lazily and shares it across all
 * paths; releaseEngine shuts it down on back, close, stop, or hiding after an audition.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.hianalytics.SharedPreferencesAiDubbing;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.SpeakerSelectionBean;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.common.widget.AudioColumnView;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.LayoutPopupDialog;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.LoadingIndicatorView;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.AiTypeNameRecycleViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.LanguageAdapter;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Text to voice
 */
public class AudioTextToSpeechPanelFragment extends BaseFragment {

    private ImageView sureButton;

    private ImageView cancelButton;

    private EditText contentEdit;

    TextView countView;

    private ImageView deleteButton;

    TextView auditionButton;

    AudioColumnView columnView;

    private RelativeLayout typeLayout;

    ConstraintLayout parentLayout;

    /**
     * Speaker rows shown in the style popup; they are refilled in place, so adapters built over
     * this list see changes once notified.
     */
    final List<SpeakerSelectionBean> speakerItems = new ArrayList<>();

    /**
     * Always true in this class, so bit 1 is set in every dubbingFlags value.
     */
    private boolean useBaseFlag = true;

    /**
     * The two speak paths set this flag and isAuditioning together: both true after onSpeakClick,
     * both false after onAuditionClick. buildConfig uses them to choose bits 2 and 4, and
     * onHiddenChanged uses them to decide whether hiding releases the engine.
     */
    private boolean isExporting = false;

    boolean isAuditioning = true;

    /**
     * Text of each request, keyed by the task ID that speak returns; onStop clears it.
     */
    private Map<String, String> speakTexts = new HashMap<>();

    /**
     * Speaker type parsed from the speaker's name; -1 means none chosen and blocks both speak
     * paths. previousType holds the last confirmed value and is restored on cancel.
     */
    int selectedType = -1;

    private int previousType = -1;

    /**
     * Speed sent in the config; the initial 100 is displayed as 1.0 in speedValueView.
     */
    int speechSpeed = 100;

    private TextView styleNameView;

    TextView speedValueView;

    private SeekBar speedSeekBar;

    LayoutPopupDialog typePopup;

    AiTypeNameRecycleViewAdapter aiTypeAdapter;

    List<String> languageCodes;

    List<String> languageDescs;

    /**
     * Empty until loadSpeakers first fills it from the engine's first language; the previous* pair
     * holds the last confirmed language for rollback.
     */
    private String languageCode = "";

    String languageDesc = "";

    private String previousLanguageDesc = "";

    private String previousLanguageCode = "";

    LanguageAdapter languageAdapter;

    /**
     * Makes loadSpeakers use getSpeaker and the dialog show its loading indicator; when false,
     * getSpeakerNoRequest is used and the style list is shown directly.
     */
    boolean isOnline = true;

    ImageView closeButton;

    RelativeLayout textLayout;

    LinearLayout heightLayout;

    HAEAiDubbingEngine dubbingEngine;

    EditPreviewViewModel viewModel;

    LoadingIndicatorView loadingView;

    LinearLayout styleLayout;

    /**
     * Written only by buildConfig as a side effect and read by speak, so it reflects the most
     * recent config build.
     */
    private int dubbingFlags;

    private TextView titleView;

    /**
     * Created once per fragment instance and attached to the engine again on every initEngine
     * call.
     */
    HAEAiDubbingCallback dubbingCallback = new AiDubbingCallbackImpl(this);

    @Override
    @SuppressLint("")
    protected void initView(View view) {
        sureButton = view.findViewById(R.id.iv_panel_sure);
        titleView = view.findViewById(R.id.tv_panel_nav_title);
        cancelButton = view.findViewById(R.id.iv_panel_cancel);
        contentEdit = view.findViewById(R.id.et_content);
        countView = view.findViewById(R.id.tv_num);
        // The counter starts at 0 of 500; right-to-left layouts show the two numbers in reverse
        // order.
        if (DensityUtils.isRtlLayout()) {
            countView.setText(DigitalLocal.format(500) + "/" + DigitalLocal.format(0));
        } else {
            countView.setText(DigitalLocal.format(0) + "/" + DigitalLocal.format(500));
        }
        deleteButton = view.findViewById(R.id.iv_del);
        auditionButton = view.findViewById(R.id.tv_audition);
        columnView = view.findViewById(R.id.audio_column_view);
        parentLayout = view.findViewById(R.id.cl_parent);
        typeLayout = view.findViewById(R.id.rl_type);
        speedSeekBar = view.findViewById(R.id.sb_speech);
        // The seek bar runs from 0 to 150.
        speedSeekBar.setMax(150);
        speedValueView = view.findViewById(R.id.tv_value);
        if (DensityUtils.isRtlLayout()) {
            speedValueView.setText(UiHelper.newStringBuilder("").append(DigitalLocal.format(1.0)).toString());
        } else {
            speedValueView.setText(DigitalLocal.format(1.0) + "");
        }
        styleNameView = view.findViewById(R.id.tv_style_name);
        closeButton = view.findViewById(R.id.iv_close);
        textLayout = view.findViewById(R.id.rl_text);
        heightLayout = view.findViewById(R.id.add_height);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_text_to_speech_panel;
    }

    @Override
    protected void initListeners() {
        new TextLimitHelper(contentEdit, getContext()).setCallback(new TextLimitCallback(this));
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.text_to_speech);
        cancelButton.setOnClickListener(this::onBackClick);
        sureButton.setOnClickListener(this::onSpeakClick);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        contentEdit.setOnFocusChangeListener(this::onFocusChanged);
        deleteButton.setOnClickListener(this::onClearClick);
        auditionButton.setOnClickListener(this::onAuditionClick);
        typeLayout.setOnClickListener(this::loadSpeakers);
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Clears the text before leaving, then releases the engine, which also resets the audition
     * controls.
     */
    private void onBackClick(View view) {
        contentEdit.setText("");
        navController.navigate(R.id.audioEditMenuFragment);
        releaseEngine();
    }

    private void onSpeakClick(View view) {
        if (selectedType == -1) {
            ToastUtils.makeText(getActivity(), getResources().getString(R.string.select_ai_style)).show();
            return;
        }

        if (dubbingEngine != null) {
            // Stops any request already running before the engine is reconfigured.
            dubbingEngine.stop();
        }

        // Both flags are set before initEngine so that buildConfig yields dubbingFlags 1|2|4 = 7.
        isAuditioning = true;
        isExporting = true;

        // The engine is built or updated even when the text turns out to be empty below.
        initEngine(buildConfig());

        String content = contentEdit.getText().toString();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.makeText(getContext(),
                requireContext().getResources().getString(R.string.text_to_speech_toast_1), 0).show();
            return;
        }
        SharedPreferencesAiDubbing.getInstance().setAiDubbing(getContext(), true);
        // The panel returns to the edit menu right after speak; onHiddenChanged does not release
        // the engine while isExporting is true.
        String taskID = dubbingEngine.speak(content, dubbingFlags);
        speakTexts.put(taskID, content);
        navController.navigate(R.id.audioEditMenuFragment);
        contentEdit.setText("");
        viewModel.setProgressAndVisible(1, false);
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Hide the soft keyboard when the input loses focus.
            InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the manager is checked before use.
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void onClearClick(View view) {
        contentEdit.setText("");
    }

    private void onAuditionClick(View view) {
        if (selectedType == -1) {
            ToastUtils.makeText(getActivity(), getResources().getString(R.string.select_ai_style)).show();
            return;
        }

        // Both flags false give dubbingFlags 1 from buildConfig, and mean that hiding the panel
        // will release the engine.
        isExporting = false;
        isAuditioning = false;

        if (dubbingEngine != null) {
            dubbingEngine.stop();
        }

        initEngine(buildConfig());

        String content = contentEdit.getText().toString();

        if (TextUtils.isEmpty(content)) {
            Context context = getContext();
            ToastUtils.makeText(context, context.getResources().getString(R.string.text_to_speech_toast_1),
                0).show();
            return;
        }
        SharedPreferencesAiDubbing.getInstance().setAiDubbing(getContext(), true);
        String taskID = dubbingEngine.speak(content, dubbingFlags);
        // While converting, the button is disabled and relabelled, and the close button appears;
        // close calls releaseEngine, whose resetAudition restores the button.
        auditionButton.setText(getResources().getString(R.string.converting));
        auditionButton.setEnabled(false);
        closeButton.setVisibility(View.VISIBLE);

        speakTexts.put(taskID, content);
    }

    /**
     * Rebuilds the speaker list for the current language and opens the popup. The list is cleared
     * first, so an early return leaves it empty. If the engine reports no languages, the method
     * logs and stops. On the first pass, the first language code and description become both
     * current and confirmed.
     */
    private void loadSpeakers(View view) {
        speakerItems.clear();
        initEngine(null);
        languageCodes = dubbingEngine.getLanguages();
        languageDescs = dubbingEngine.getLanguagesDesc();
        if (languageCodes.size() < 1) {
            SmartLog.e("AiDubbing", "can't get speaker list!");
            return;
        }
        if (languageCode.equals("")) {
            languageCode = languageCodes.get(0);
            previousLanguageCode = languageCodes.get(0);
        }
        if (languageDesc.equals("")) {
            languageDesc = languageDescs.get(0);
            previousLanguageDesc = languageDescs.get(0);
        }
        List<HAEAiDubbingSpeaker> speakers;
        if (isOnline) {
            speakers = dubbingEngine.getSpeaker(languageCode);
        } else {
            speakers = dubbingEngine.getSpeakerNoRequest(languageCode);
        }

        // No speakers means no popup.
        if (null == speakers || speakers.size() <= 0) {
            return;
        }
        speakerItems.addAll(DensityUtils.toSelectionBeans(speakers, selectedType));
        // With no style chosen yet, the first speaker is preselected and its name parsed as the
        // type, and a non-numeric name throws NumberFormatException. previousType is not updated,
        // so a cancel restores -1.
        if (selectedType == -1) {
            speakerItems.get(0).setSelected(true);
            selectedType = Integer.parseInt(speakerItems.get(0).getSpeaker().getName());
        }

        showTypePopup(speakerItems);
    }

    private void showTypePopup(List<SpeakerSelectionBean> speakerItems) {
        // A popup already on screen is reused and only shown again; otherwise a new one is built,
        // whose layout callback wires the dialog.
        if (typePopup == null || !typePopup.isShowing()) {
            typePopup =
                new LayoutPopupDialog(activity, R.layout.audio_ai_audio_type_select, view -> {
                    showTypeDialog(speakerItems, view);
                });
        }
        // Anchored at the bottom of parentLayout with an x offset of 20.
        typePopup.showAtLocation(parentLayout, Gravity.BOTTOM, 20, 0);
    }

    /**
     * Wires the popup content: a horizontal language list, a vertical speaker list over the
     * speakerItems list passed in, and cancel and confirm buttons whose labels are upper-cased
     * with the root locale, so case mapping does not depend on the device language.
     */
    private void showTypeDialog(List<SpeakerSelectionBean> speakerItems, View view) {
        styleLayout = view.findViewById(R.id.ll_style);
        loadingView = view.findViewById(R.id.indicator);
        if (isOnline) {
            loadingView.show();
        } else {
            loadingView.hide();
            styleLayout.setVisibility(View.VISIBLE);
        }
        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        TextView confirmButton = view.findViewById(R.id.tv_ok);
        cancelButton.setText(cancelButton.getText().toString().toUpperCase(Locale.ROOT));
        confirmButton.setText(confirmButton.getText().toString().toUpperCase(Locale.ROOT));
        RecyclerView recyclerView = view.findViewById(R.id.rl_audio_name);
        RecyclerView recyclerViewLanguage = view.findViewById(R.id.rv_language);
        LinearLayoutManager linearLayoutManagerLanguage =
            new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewLanguage.setLayoutManager(linearLayoutManagerLanguage);
        languageAdapter = new LanguageAdapter(getContext(), languageDescs, languageDesc);
        recyclerViewLanguage.setAdapter(languageAdapter);
        // A language tap changes languageDesc and languageCode at once, as a tentative choice that
        // onTypeConfirm commits or onTypeCancel reverts. Speakers come from getSpeakerNoRequest;
        // if none come back, the old list stays while the language has still changed.
        languageAdapter.setItemClickListener((v, position) -> {
            languageDesc = languageDescs.get(position);
            languageCode = languageCodes.get(position);
            if (null == dubbingEngine) {
                initEngine(null);
            }
            List<HAEAiDubbingSpeaker> speakers = dubbingEngine.getSpeakerNoRequest(languageCodes.get(position));
            if (null == speakers || speakers.size() <= 0) {
                return;
            }
            // Refilled in place, so aiTypeAdapter, which was built over this same list, shows the
            // new speakers on notify.
            speakerItems.clear();
            speakerItems.addAll(DensityUtils.toSelectionBeans(speakers, selectedType));
            aiTypeAdapter.notifyDataSetChanged();
        });

        // Set the layout of AI dubbing type screening pop-up screen.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        aiTypeAdapter = new AiTypeNameRecycleViewAdapter(speakerItems, getContext());
        recyclerView.setAdapter(aiTypeAdapter);
        aiTypeAdapter.setItemClickListener((view1, position) -> {
            onStyleItemClick(view1, position);
        });
        cancelButton.setOnClickListener(v -> onTypeCancel(v));
        confirmButton.setOnClickListener(v -> onTypeConfirm(speakerItems, v));
    }

    /**
     * A null config is replaced by buildConfig, which also rewrites dubbingFlags from the current
     * flags. The engine is created once and afterwards only reconfigured, and the callback is set
     * again each time.
     */
    private void initEngine(HAEAiDubbingConfig config) {
        // Making a config for the engine.
        if (config == null) {
            config = buildConfig();
        }
        // creating or updating the engine.
        if (dubbingEngine == null) {
            dubbingEngine = new HAEAiDubbingEngine(config);
        } else {
            dubbingEngine.updateConfig(config);
        }
        dubbingEngine.setAiDubbingCallback(dubbingCallback);
    }

    private void onStyleItemClick(View view, int position) {
        // Records the tapped speaker as a tentative type; previousType stays untouched until
        // confirm.
        selectedType = Integer.parseInt(aiTypeAdapter.getItems().get(position).getSpeaker().getName());
    }

    private void onCloseClick(View view) {
        releaseEngine();
    }

    /**
     * Example: with useBaseFlag true, isExporting false and isAuditioning true, which is the
     * initial state, dubbingFlags is 1|4 = 5.
     */
    private HAEAiDubbingConfig buildConfig() {
        // Speak flags passed to the engine together with the text.
        dubbingFlags = useBaseFlag ? 1 : 0;
        if (isExporting) {
            dubbingFlags |= 2;
        }
        if (isAuditioning) {
            dubbingFlags |= 4;
        }
        HAEAiDubbingConfig config = new HAEAiDubbingConfig();
        config.setType(selectedType);
        config.setSpeed(speechSpeed);
        config.setLanguage(languageCode);
        return config;
    }

    /**
     * Restores the last confirmed type and language; typePopup is non-null here because this is
     * reached only from a button inside it.
     */
    private void onTypeCancel(View view) {
        selectedType = previousType;
        languageDesc = previousLanguageDesc;
        languageCode = previousLanguageCode;
        if (typePopup.isShowing()) {
            typePopup.dismiss();
        }
    }

    /**
     * Takes the first adapter item flagged selected as the confirmed style and sets the label from
     * speakerItems at the same index. With a selection, the current language also becomes
     * confirmed; with none, type and language roll back as on cancel.
     */
    private void onTypeConfirm(List<SpeakerSelectionBean> speakerItems, View view) {
        boolean isSelected = false;
        for (int j = 0; j < aiTypeAdapter.getItems().size(); j++) {
            if (aiTypeAdapter.getItems().get(j).isSelected()) {
                selectedType = Integer.parseInt(aiTypeAdapter.getItems().get(j).getSpeaker().getName());
                styleNameView.setText(speakerItems.get(j).getSpeaker().getSpeakerDesc());
                previousType = selectedType;
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            previousLanguageDesc = languageDesc;
            previousLanguageCode = languageCode;
        } else {
            selectedType = previousType;
            languageDesc = previousLanguageDesc;
            languageCode = previousLanguageCode;
        }
        if (typePopup.isShowing()) {
            typePopup.dismiss();
        }
    }

    /**
     * Shuts down and drops the engine so the next initEngine builds a new one, then resets the
     * audition UI.
     */
    private void releaseEngine() {
        if (dubbingEngine != null) {
            dubbingEngine.shutdown();
            dubbingEngine = null;
        }
        resetAudition();
    }

    /**
     * The progress update runs only while an engine exists: progress 0, hidden while exporting and
     * visible otherwise. When called from releaseEngine the engine is already null, so only the
     * controls are reset: the animation is stopped, the column and close views are hidden, and the
     * audition button is relabelled and enabled again.
     */
    final void resetAudition() {
        if (null != dubbingEngine) {
            if (isExporting) {
                viewModel.setProgressAndVisible(0, false);
            } else {
                viewModel.setProgressAndVisible(0, true);
            }
        }
        if (columnView.isAnimating()) {
            columnView.stopColumnAnimation();
        }
        columnView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        auditionButton.setVisibility(View.VISIBLE);
        auditionButton.setText(getResources().getString(R.string.lag_audition));
        auditionButton.setEnabled(true);
    }

    @Override
    protected void initUi() {
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EditPreviewViewModel.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding releases the engine only when both flags are false, which is the state after an
        // audition. After onSpeakClick, and in the initial state with isAuditioning true, the
        // engine is kept.
        if (hidden && !isExporting && !isAuditioning) {
            releaseEngine();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping always shuts down the engine and discards all recorded task texts.
        releaseEngine();
        speakTexts.clear();
    }
}
