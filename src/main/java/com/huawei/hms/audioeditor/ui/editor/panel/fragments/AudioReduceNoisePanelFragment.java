/*
 * Shows a two-choice noise reduction panel, with off at position 0 and on at position 1, and
 * applies the choice to the selected asset or to all tracks on confirm. initUi gets the
 * fragment-scoped ReduceNoiseViewModel and the activity-scoped EditPreviewViewModel and binds the
 * adapter. initListeners then observes the item list and the saved state and asks the view model
 * to load both. Item clicks and the observed state both write the shared noiseReduceOn flag, which
 * onConfirmClick hands to the view model before popping back.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.ItemStateBean;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.listener.ItemClickListener;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.ReduceNoiseAdapter;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;
import com.huawei.hms.audioeditor.ui.effect.ReduceNoiseViewModel;

import java.util.List;

/**
 * Audio noise reduction
 */
public class AudioReduceNoisePanelFragment extends BaseFragment implements ItemClickListener<ItemStateBean> {

    private ImageView sureButton;

    private ImageView cancelButton;

    private TextView titleView;

    private RecyclerView styleRecyclerView;

    private RadioButton singleTrackButton;

    private RadioButton allTrackButton;

    private ReduceNoiseViewModel noiseViewModel;

    private EditPreviewViewModel panelViewModel;

    private ReduceNoiseAdapter adapter;

    /**
     * Pending on/off choice; both the observed saved state and the user's item clicks overwrite
     * it, so whichever comes last is what confirm applies.
     */
    private boolean noiseReduceOn = false;

    @Override
    protected void initView(View view) {
        sureButton = (ImageView) view.findViewById(R.id.iv_panel_sure);
        titleView = (TextView) view.findViewById(R.id.tv_panel_nav_title);
        singleTrackButton = (RadioButton) view.findViewById(R.id.rbt_single_track);
        allTrackButton = (RadioButton) view.findViewById(R.id.rbt_all_track);
        styleRecyclerView = (RecyclerView) view.findViewById(R.id.rv_music_style);
        cancelButton = (ImageView) view.findViewById(R.id.iv_panel_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_music_style_panel;
    }

    @Override
    protected void initListeners() {
        titleView.setText(R.string.reduce_noise);
        // noiseViewModel must already be assigned by initUi. Observing before loadItems and
        // loadReduceNoiseState means the loaded values reach updateList and onNoiseStateChanged.
        noiseViewModel.itemsLiveData.observe(getViewLifecycleOwner(), this::updateList);
        noiseViewModel.selectedLiveData.observe(getViewLifecycleOwner(), this::onNoiseStateChanged);
        noiseViewModel.loadItems();
        noiseViewModel.loadReduceNoiseState();

    }

    @Override
    protected void initData() {
        sureButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        registerBackCallback();
    }

    @Override
    protected void initUi() {
        // styleRecyclerView must already be bound by initView, and initListeners depends on the
        // two view models assigned here.
        noiseViewModel = new ViewModelProvider(this, viewModelFactory).get(ReduceNoiseViewModel.class);
        panelViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(
            EditPreviewViewModel.class);
        noiseViewModel.setEditor(panelViewModel);
        // The initial list is whatever itemsLiveData holds now, possibly nothing yet; updateList
        // replaces it once the items are posted.
        adapter = new ReduceNoiseAdapter(getContext(), noiseViewModel.itemsLiveData.getValue(), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        styleRecyclerView.setLayoutManager(linearLayoutManager);
        styleRecyclerView.setAdapter(adapter);
        if (panelViewModel.getSelectedAssetUuid().getValue() == null
            || "".equals(panelViewModel.getSelectedAssetUuid().getValue())) {
            // No asset is selected, so only the all-track option applies.
            singleTrackButton.setVisibility(View.GONE);
            // With all-track checked, onConfirmClick takes the applyReduceNoiseToAll branch.
            singleTrackButton.setChecked(false);
            allTrackButton.setChecked(true);
        }
    }

    /**
     * Any state other than all-track checked, including neither button checked, applies the choice
     * only to the selected asset. Afterwards the selection is replayed, a removed selection has
     * its UUID cleared to empty, and track state is refreshed before leaving.
     */
    private void onConfirmClick(View view) {
        if (!allTrackButton.isChecked()) {
            noiseViewModel.applyNoiseReduction(noiseReduceOn);
        } else {
            noiseViewModel.applyReduceNoiseToAll(noiseReduceOn);
        }
        playSelected(panelViewModel);
        if (panelViewModel.isSelectedAssetRemoved()) {
            panelViewModel.setSelectedAssetUuid("");
        }
        panelViewModel.refreshTrackState();
        navController.popBackStack();
    }

    private void onCancelClick(View view) {
        navController.popBackStack();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, ItemStateBean model) {
        // Only positions 0 and 1 change the adapter highlight, but noiseReduceOn is true only for
        // position 1, so any other position turns it off without changing the highlight.
        if (position == 0) {
            adapter.setNoiseReduceEnabled(false);
        }
        if (position == 1) {
            adapter.setNoiseReduceEnabled(true);
        }
        noiseReduceOn = position == 1;
    }

    private void onNoiseStateChanged(Integer state) {
        // state must be non-null, because comparing the Integer with an int unboxes it. A state of
        // 1 means on and 0 means off; any other value sets noiseReduceOn false and leaves the
        // adapter unchanged.
        noiseReduceOn = state == 1;
        if (state == 0) {
            adapter.setNoiseReduceEnabled(false);
        }
        if (state == 1) {
            adapter.setNoiseReduceEnabled(true);
        }
    }

    private void updateList(List<ItemStateBean> captionList) {
        adapter.setItems(captionList);
        // Redraws every row once the new list is handed to the adapter.
        adapter.notifyDataSetChanged();
    }
}
