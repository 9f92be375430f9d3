/*
 * Seek-completion hook used after an asset copy: once the editor has finished seeking, it
 * refreshes the track state and then selects the new asset by its UUID.
 */
package com.huawei.hms.audioeditor.ui.effect;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

class CopyAssetSeekCallback implements HuaweiAudioEditor.SeekCallback {

    final AssetCopyViewModel owner;
    final HAEAsset asset;

    CopyAssetSeekCallback(AssetCopyViewModel owner, HAEAsset asset) {
        this.owner = owner;
        this.asset = asset;
    }

    @Override
    public void onSeekFinished() {
        owner.editor.refreshTrackState();
        owner.editor.setSelectedAssetUuid(asset.getUuid());
    }
}
