/*
 * Handles taps on the search panel's result rows. A tap moves the adapter's selection and then
 * acts on the material's status: it downloads the material, does nothing, or first fetches a
 * download URL and hands it to the panel. onUseClick chooses a row whose status is 2 and treats
 * any other row as a plain tap.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.MaterialsCallBack;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.audioeditor.ui.common.bean.MaterialDownloadState;
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.SoundEffectAdapter;

/**
 * The search results' taps. A row is selected and downloaded (at once when its file is already
 * there); the panel then previews it. The state icon of a downloaded row chooses it.
 */
class ItemClickListener implements SoundEffectAdapter.OnItemClickListener {
    private final AudioMaterialSearchPanelFragment fragment;

    ItemClickListener(AudioMaterialSearchPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, int dataPosition) {
        // dataPosition indexes the panel's contents, while position indexes the adapter's rows. An
        // index left stale by a list change is ignored.
        if (dataPosition < 0 || dataPosition >= fragment.contents.size()) {
            return;
        }
        MaterialsCutContent content = fragment.contents.get(dataPosition);
        int oldPosition = fragment.adapter.getSelectedPosition();
        fragment.adapter.setSelectedPosition(position);
        // Both the old and the new row are redrawn, so only one of them shows as selected.
        fragment.adapter.notifyItemChanged(oldPosition);
        fragment.adapter.notifyItemChanged(position);
        if (content.getStatus() == 2) {
            fragment.searchViewModel.downloadMaterial(position, dataPosition, content);
            return;
        }
        // Status 1 stops here, with the selection moved but no request made.
        if (content.getStatus() == 1) {
            return;
        }
        // Any status other than 1 and 2 fetches the URL first, and the panel continues the
        // download in onDownloadUrlReady.
        fragment.searchViewModel.loadDownloadUrl(content, new MaterialsCallBack<MaterialsDownLoadUrlResp>() {
            @Override
            public void onFinish(MaterialsDownLoadUrlResp response) {
                fragment.onDownloadUrlReady(response, content, position, dataPosition);
            }

            @Override
            public void onError(int errorCode) {
                // postValue works from whatever thread the callback runs on, and the fail state
                // carries the row's positions and status 0.
                fragment.searchViewModel.getDownloadFail().postValue(
                    new MaterialDownloadState(position, dataPosition, content, 0));
            }
        });
    }

    @Override
    public void onUseClick(int position, int dataPosition) {
        if (dataPosition < 0 || dataPosition >= fragment.contents.size()) {
            return;
        }
        MaterialsCutContent content = fragment.contents.get(dataPosition);
        if (content.getStatus() == 2) {
            // Playback stops before the material is chosen.
            fragment.stopPlayback();
            fragment.parentViewModel.setSelectedContent(content);
        } else {
            onItemClick(position, dataPosition);
        }
    }
}
