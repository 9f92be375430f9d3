/*
 * Shows an audio effect picker with three tabs (style, environment, sound field) that share one
 * horizontal list and adapter. Each tab has its own view model bound to the activity's
 * EditPreviewViewModel, and showTabContent reloads that model's options into the adapter. Clicking
 * an item stores its style level; sure passes the tab and level to editorViewModel.addEffect,
 * refreshes the track only when that returns true, then plays and navigates back. Tab changes are
 * handled by AudioEffectTabListener, which is given this fragment.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.SoundFieldCommonStyleBean;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.EffectTypeAdapter;
import com.huawei.hms.audioeditor.ui.effect.BassViewModel;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.EnvironmentViewModel;
import com.huawei.hms.audioeditor.ui.effect.SurroundViewModel;

/**
 * Audio Effect Main Fragment
 *
 */
public class AudioEffectFragment extends BaseFragment implements ItemClickListener<SoundFieldCommonStyleBean> {
    /**
     * The position in this array is the tab's index and its tag, and showTabContent's cases 0 to 2
     * rely on this same order.
     */
    private final int[] tabTitleIds = {R.string._style, R.string.menu_environment, R.string.sound_field};

    // current tab position
    int selectedTab = 0;
    /**
     * Holds the clicked item's style level, not its list position; it stays 0 until an item is
     * clicked.
     */
    private int selectedEffectType = 0;
    private ImageView sureButton;
    private TextView navTitle;
    private RecyclerView typeList;
    private TabLayout typeTabs;
    private ImageView cancelButton;

    private BassViewModel styleViewModel;
    private EnvironmentViewModel environmentViewModel;
    private SurroundViewModel soundFieldViewModel;
    private EditPreviewViewModel editorViewModel;
    private EffectTypeAdapter effectTypeAdapter;

    @Override
    protected void initUi() {
        editorViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EditPreviewViewModel.class);

        styleViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(BassViewModel.class);
        styleViewModel.setEditor(editorViewModel);

        // Options must be loaded before optionsLiveData.getValue() below, which reads the current
        // value at once and returns null if none has been set.
        styleViewModel.loadBassOptions();

        environmentViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EnvironmentViewModel.class);
        environmentViewModel.setEditor(editorViewModel);

        soundFieldViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(SurroundViewModel.class);
        soundFieldViewModel.setEditor(editorViewModel);

        // Uses typeList, so initView must already have run when initUi is called.
        effectTypeAdapter = new EffectTypeAdapter(getContext(), styleViewModel.optionsLiveData.getValue(), this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        typeList.setLayoutManager(linearLayoutManager);
        typeList.setAdapter(effectTypeAdapter);
    }

    @Override
    protected void initView(final View root) {
        sureButton = root.findViewById(R.id.iv_panel_sure);
        navTitle = root.findViewById(R.id.tv_panel_nav_title);
        typeList = root.findViewById(R.id.rv_voice_type);
        cancelButton = root.findViewById(R.id.iv_panel_cancel);
        typeTabs = root.findViewById(R.id.tl_type);
        // Each tab is tagged with its index, so listeners can read the index back from the tab.
        for (int i = 0; i < tabTitleIds.length; i++) {
            TabLayout.Tab tab = typeTabs.newTab();
            tab.setTag(i);
            tab.setText(getString(tabTitleIds[i]));
            typeTabs.addTab(tab);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_effect;
    }

    @Override
    protected void initListeners() {
        navTitle.setText(getString(R.string.menu_name_effect));
        // A new tab listener is added on every call, so repeated calls would stack listeners.
        typeTabs.addOnTabSelectedListener(new AudioEffectTabListener(this));
    }

    @Override
    protected void initData() {
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new AudioEffectBackPressedCallback(this, false));
        sureButton.setOnClickListener(this::onSureClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can arrive before initView has built the tabs, so it returns early while
        // typeTabs is null.
        if (typeTabs == null){
            return;
        }
        if (!hidden) {
            // getSelectedTabPosition returns -1 when no tab is selected; that falls to the default
            // case, which keeps the current items and only redraws.
            showTabContent(typeTabs.getSelectedTabPosition());
        }
    }

    /**
     * Each case reloads its view model's options and swaps them into the shared adapter. For
     * example, index 1 loads environments and shows environmentViewModel.itemsLiveData.
     * notifyDataSetChanged then redraws the whole list, including after the default case.
     */
    void showTabContent(int tabIndex) {
        switch (tabIndex) {
            case 0:
                styleViewModel.loadBassOptions();
                effectTypeAdapter.setEffectTypes(styleViewModel.optionsLiveData.getValue());
                break;
            case 1:
                environmentViewModel.loadEnvironments();
                effectTypeAdapter.setEffectTypes(environmentViewModel.itemsLiveData.getValue());
                break;
            case 2:
                soundFieldViewModel.loadSurroundOptions();
                effectTypeAdapter.setEffectTypes(soundFieldViewModel.optionsLiveData.getValue());
                break;
            default:
                break;
        }
        effectTypeAdapter.notifyDataSetChanged();
    }

    private void onSureClick(View v) {
        // The track is refreshed only when addEffect reports a change, but playback and navigation
        // happen in both cases.
        if (editorViewModel.addEffect(selectedTab,selectedEffectType)){
            editorViewModel.refreshTrackState();
        }
        playSelected(editorViewModel);
        navController.navigate(R.id.audioEditMenuFragment);
    }

    private void onCancelClick(View v) {
        navController.navigate(R.id.audioEditMenuFragment);
    }

    @Override
    public void onItemClick(int position, SoundFieldCommonStyleBean bean) {
        selectedEffectType = bean.getStyleLevel();
        // The adapter highlights the item by style level, matching the value that sure will send.
        effectTypeAdapter.updateSelectedEffect(bean.getStyleLevel());
    }
}
