/*
 * Lets the user place the selected audio in 3D space with two linked orientation views, a front
 * view and a top view, and commits the position through the activity-scoped EditPreviewViewModel.
 * initUi gets the view model, initListeners seeds both views from the currently selected
 * orientation, and initData starts the space-render engine unless engineInited is already set.
 * When the hidden fragment is shown again, it repeats those three steps. Confirm does nothing
 * until the model manager reports the model downloaded; it then writes the front view's offsets
 * and returns to the edit menu.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.sdk.DownloadCallback;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.model.LocalModelManager;
import com.huawei.hms.audioeditor.sdk.engine.model.SpaceRenderModel;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.widget.SpatialOrientationView;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

/**
 * Panel for setting the spatial orientation of audio.
 */
public class AudioSpaceRenderPanelFragment extends BaseFragment {
    private SpatialOrientationView frontView;

    private SpatialOrientationView topView;

    private ImageView sureButton;

    private ImageView cancelButton;

    private TextView titleView;

    private EditPreviewViewModel viewModel;

    private SpaceRenderModel spaceRenderModel = new SpaceRenderModel();

    /**
     * The manager wraps the spaceRenderModel instance above, and each fragment instance creates it
     * once during field initialisation.
     */
    private LocalModelManager modelManager = new LocalModelManager(spaceRenderModel);

    /**
     * Checked before each initEngine call; once it is true, neither initData nor onHiddenChanged
     * starts the engine again.
     */
    boolean engineInited = false;

    /**
     * Callback handed to initEngine; it holds a reference to this fragment.
     */
    private DownloadCallback downloadCallback = new SpaceRenderDownloadCallback(this);

    @Override
    protected void initView(View view) {
        sureButton = view.findViewById(R.id.iv_panel_sure);
        titleView = view.findViewById(R.id.tv_panel_nav_title);
        cancelButton = view.findViewById(R.id.iv_panel_cancel);
        frontView = view.findViewById(R.id.front);
        topView = view.findViewById(R.id.top);
        // Links the views in both directions, so each holds the other as its brother view.
        frontView.setBrotherView(topView);
        topView.setBrotherView(frontView);
        titleView.setText(R.string.spatial_orientation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_space_render_panel;
    }

    @Override
    protected void initListeners() {
        // Offsets default to the origin when there is no view model or no selected orientation, so
        // both views then start at (0, 0, 0).
        float getOffsetX = 0f;
        float getOffsetY = 0f;
        float getSecondAxisOffset = 0f;
        if (viewModel != null) {
            OrientationPoint orientationPoint = viewModel.getSelectedOrientation();
            if (orientationPoint != null) {
                getOffsetX = orientationPoint.getX();
                getOffsetY = orientationPoint.getY();
                getSecondAxisOffset = orientationPoint.getZ();
            }
        }
        if (frontView != null) {
            frontView.updatePosition(getOffsetX, getOffsetY, getSecondAxisOffset);
        }
        if (topView != null) {
            topView.updatePosition(getOffsetX, getOffsetY, getSecondAxisOffset);
        }
    }

    @Override
    protected void initData() {
        if (!engineInited) {
            modelManager.initEngine(downloadCallback);
        }
        sureButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View view) {
        // Without a downloaded model the click is ignored silently, with no log and no navigation.
        if (!modelManager.isModelDownload()) {
            return;
        }
        // flag stays false when frontView or viewModel is null, which leads to the failure log
        // below.
        boolean flag = false;
        if (frontView != null) {
            float orientationX = frontView.getOffsetX();
            float orientationY = frontView.getFirstAxisOffset();
            float orientationZ = frontView.getSecondAxisOffset();
            SmartLog.d("AudioSpatialOrientation", "orientationX : " + orientationX + " , orientationY : "
                    + orientationY + " , orientationZ : " + orientationZ);
            OrientationPoint point = null;
            // A position within 0.01 of the origin on every axis is sent as null instead of a
            // point. Example: (0.005, 0, -0.008) gives null, while (0.02, 0, 0) gives a point.
            if (Math.abs(orientationX) > 0.01f || Math.abs(orientationY) > 0.01f
                    || Math.abs(orientationZ) > 0.01f) {
                point = new OrientationPoint(orientationX, orientationY, orientationZ);
            }
            if (viewModel != null) {
                flag = viewModel.changeOrientation(point);
            }
        }
        // flag can only be true after changeOrientation ran, so viewModel is non-null in this
        // branch.
        if (flag) {
            SmartLog.e("AudioSpatialOrientation", "success \uff01");
            playSelected(viewModel);
            if (viewModel.isSelectedAssetRemoved()) {
                viewModel.setSelectedAssetUuid("");
            }
            viewModel.refreshTrackState();
            navController.navigate(R.id.audioEditMenuFragment);
        } else {
            SmartLog.e("AudioSpatialOrientation", "setOrientation Fail!");
        }
    }

    private void onCancelClick(View view) {
        navController.navigate(R.id.audioEditMenuFragment);
    }

    @Override
    protected void initUi() {
        // If activity is null, viewModel keeps its previous value, null on the first run, and
        // initListeners then falls back to zero offsets.
        if (activity != null) {
            viewModel = new ViewModelProvider(activity, viewModelFactory).get(EditPreviewViewModel.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-fetches the view model, seeds both views again from the current
        // selection, and retries engine start if it has not been marked done.
        if (!hidden) {
            initUi();
            initListeners();
            if (!engineInited) {
                modelManager.initEngine(downloadCallback);
            }
        }
    }
}
