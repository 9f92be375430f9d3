/*
 * Shows a copy panel that duplicates the selected asset through AssetCopyViewModel, which is bound
 * to the activity's shared EditPreviewViewModel. Both confirm controls (icon and text) call
 * copyAsset with the current copyMode and return to the edit menu, and both cancel controls only
 * return. The two copy option images get click listeners that are given this fragment.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.effect.AssetCopyViewModel;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

public class AudioCopyPanelFragment extends BaseFragment {
    private ImageView sureButton;
    private TextView navTitle;
    /**
     * These images and copyMode are package-private, unlike the other views, so other classes in
     * this package can reach them.
     */
    ImageView onlyCopyAudioImage;
    ImageView copyAllAudioImage;
    private TextView sureText;
    private TextView cancelText;
    private ImageView cancelButton;
    /**
     * Passed unchanged to copyAsset. This class never changes it, so it stays 0 unless code in the
     * same package sets it.
     */
    int copyMode = 0;

    private AssetCopyViewModel copyViewModel;

    @Override
    protected void initUi() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so initUi
        // must run while attached.
        copyViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(AssetCopyViewModel.class);
        EditPreviewViewModel editorViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(EditPreviewViewModel.class);
        copyViewModel.setEditor(editorViewModel);
    }

    @Override
    protected void initView(final View root) {
        sureButton = root.findViewById(R.id.iv_panel_sure);
        navTitle = root.findViewById(R.id.tv_panel_nav_title);
        onlyCopyAudioImage = root.findViewById(R.id.img_only_copy_audio);
        copyAllAudioImage = root.findViewById(R.id.img_copy_audio_all);
        sureText = root.findViewById(R.id.tv_sure);
        cancelText = root.findViewById(R.id.tv_cancel);
        cancelButton = root.findViewById(R.id.iv_panel_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_copy_panel;
    }

    @Override
    protected void initListeners() {
        navTitle.setText(R.string._duplicating);
    }

    @Override
    protected void initData() {
        registerBackCallback();
        sureButton.setOnClickListener(this::onSureIconClick);
        sureText.setOnClickListener(this::onSureTextClick);
        cancelText.setOnClickListener(this::onCancelTextClick);
        cancelButton.setOnClickListener(this::onCancelIconClick);
        onlyCopyAudioImage.setOnClickListener(new OnlyCopyAudioClickListener(this));
        copyAllAudioImage.setOnClickListener(new CopyAllAudioClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onSureIconClick(View v) {
        // The icon and text confirm paths are identical: copy with the current mode, then
        // navigate.
        copyViewModel.copyAsset(copyMode);
        navController.navigate(R.id.audioEditMenuFragment);
    }

    private void onSureTextClick(View v) {
        copyViewModel.copyAsset(copyMode);
        navController.navigate(R.id.audioEditMenuFragment);
    }

    private void onCancelTextClick(View v) {
        navController.navigate(R.id.audioEditMenuFragment);
    }

    private void onCancelIconClick(View v) {
        navController.navigate(R.id.audioEditMenuFragment);
    }
}
