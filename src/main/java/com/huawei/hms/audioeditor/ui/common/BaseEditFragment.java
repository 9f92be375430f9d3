/*
 * Base for edit fragments hosted by AudioClipsActivity. Attaching captures the host and a
 * view-model factory. Creation fetches the activity-scoped EditPreviewViewModel, runs the
 * subclass's initData, then mirrors the duration LiveData into position. The view model is scoped
 * to the activity, so every such fragment of one activity shares the same instance and duration.
 */
package com.huawei.hms.audioeditor.ui.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

public abstract class BaseEditFragment extends Fragment {
    public EditPreviewViewModel viewModel;

    protected AudioClipsActivity activity;

    protected ViewModelProvider.AndroidViewModelFactory viewModelFactory;

    protected long position;

    protected abstract void initData();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be AudioClipsActivity; any other host throws
        // ClassCastException here.
        activity = (AudioClipsActivity) getActivity();
        viewModelFactory = new ViewModelProvider.AndroidViewModelFactory(activity.getApplication());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach must have run first, because both activity and viewModelFactory come from it;
        // initData then sees viewModel set, but it runs before the duration observer is
        // registered.
        viewModel = new ViewModelProvider(activity, viewModelFactory).get(EditPreviewViewModel.class);
        initData();
        // This fragment is the lifecycle owner here, so this observer is removed when the
        // fragment is destroyed.
        viewModel.getDurationData().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                setPosition(aLong);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setPosition(Long aLong) {
        position = aLong;
    }
}
