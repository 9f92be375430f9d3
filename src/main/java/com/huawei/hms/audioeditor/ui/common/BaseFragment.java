/*
 * Base for editor fragments. Attaching records activity and context, and creation joins the
 * activity-scoped AudioClipsViewModel and mirrors its editor and progress LiveData into
 * audioEditor and currentPosition. View creation inflates getLayoutId and then calls the four init
 * hooks in a fixed order. playSelected plays the selected asset's span, or the rest of the
 * timeline, from currentPosition and marks the clip view model as playing. Subclasses supply the
 * layout and init steps; onPostCreate is an optional hook run at the end of onCreate.
 */
package com.huawei.hms.audioeditor.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsViewModel;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

/**
 * 基类
 */
public abstract class BaseFragment extends Fragment {
    public FragmentActivity activity;
    public NavController navController;
    /**
     * Subclasses set this false before onViewCreated to skip the NavController lookup, which
     * leaves navController unset.
     */
    protected boolean navEnabled = true;
    protected Context context;
    protected ViewModelProvider.AndroidViewModelFactory viewModelFactory;
    protected AudioClipsViewModel clipViewModel;
    /**
     * Null until the editor LiveData first emits through AudioEditorObserver; playSelected
     * dereferences it, so it must be set before playback is requested.
     */
    protected HuaweiAudioEditor audioEditor;
    // record current position
    protected long currentPosition;

    protected abstract void initView(View view);

    protected abstract void initUi();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected void onPostCreate() {

    }

    /**
     * Each call adds another callback to the activity's dispatcher, removed with this fragment's view.
     */
    public void registerBackCallback() {
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), new BackPressedCallback(this, false));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.context = getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set activity; the view model is scoped to the activity, so
        // sibling fragments share clipViewModel and its LiveData.
        viewModelFactory = new ViewModelProvider.AndroidViewModelFactory(activity.getApplication());
        clipViewModel = new ViewModelProvider(activity, viewModelFactory).get(AudioClipsViewModel.class);
        clipViewModel.getEditor().observe(this, new AudioEditorObserver(this));
        clipViewModel.getProgress().observe(this, new PositionObserver(this));
        onPostCreate();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the context saved in onAttach rather than the given inflater; initView
        // gets the fresh view first, then initUi, initListeners and initData run in that order.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        initView(view);
        initUi();
        initListeners();
        initData();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the departed host; activity-dependent
        // calls after detach see null.
        this.activity = null;
        this.context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.navEnabled) {
            // A view outside a navigation graph makes the lookup throw; the error is only logged
            // and navController keeps its previous value, which is null on first creation.
            try {
                NavController tempNavController = Navigation.findNavController(requireView());
                this.navController = tempNavController;
            } catch (Exception e) {
                SmartLog.e("BaseFragment", "onViewCreated error ");
            }
        }
    }

    private void updateStartTime(EditPreviewViewModel viewModel) {
        // Falls back to position 0 when no asset is selected (as judged by DensityUtils.isEmpty)
        // or the selected UUID matches no asset; otherwise restarts from that asset's start time.
        if (DensityUtils.isEmpty(viewModel.getSelectedAssetUuid().getValue()) || viewModel.findAssetByUuid(viewModel.getSelectedAssetUuid().getValue()) == null) {
            currentPosition = 0L;
        } else {
            currentPosition = viewModel.findAssetByUuid(viewModel.getSelectedAssetUuid().getValue()).getStartTime();
        }
    }

    public void playSelected(EditPreviewViewModel viewModel) {
        // endTime stays 0 when no asset matches the selected UUID, which selects whole-timeline
        // playback below.
        long endTime = 0L;
        for (int i = 0; i < viewModel.refreshAssets().size(); i++) {
            if (viewModel.refreshAssets().get(i).getUuid().equals(viewModel.getSelectedAssetUuid().getValue())) {
                // play selected sound
                endTime = viewModel.refreshAssets().get(i).getEndTime();
                // Clamps the start into the asset: a position before its start moves up to the
                // start, and a position past its end wraps back to the start, so asset 1000-5000
                // with position 6000 plays from 1000.
                if (currentPosition < viewModel.refreshAssets().get(i).getStartTime()) {
                    currentPosition = viewModel.refreshAssets().get(i).getStartTime();
                }
                if (currentPosition > endTime) {
                    currentPosition = viewModel.refreshAssets().get(i).getStartTime();
                }
                break;
            }
        }
        if (endTime == 0) {
            HAETimeLine TimeLine = audioEditor.getTimeLine();
            // Too close to the end, the start is reset through updateStartTime; for example,
            // timeline end 3000 and position 2950 leave 50, which is below 120.
            if (TimeLine.getEndTime() - currentPosition < 120L) {
                updateStartTime(viewModel);
            }
            audioEditor.playTimeLine(currentPosition, TimeLine.getEndTime());
        } else {
            // Same guard for the asset span: asset 1000-5000 with position 4950 leaves 50, so
            // playback restarts at 1000 and runs to 5000.
            if (endTime - currentPosition < 120L) {
                updateStartTime(viewModel);
            }
            audioEditor.playTimeLine(currentPosition, endTime);
        }
        // Marks playback on the shared clip view model so other observers of its playing state can
        // react.
        clipViewModel.setPlaying(Boolean.TRUE);
    }
}
