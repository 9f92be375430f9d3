/*
 * Copies the selected audio asset of the shared EditPreviewViewModel into an empty audio lane at
 * the current playhead time. It then seeks the timeline to that same time and passes a
 * CopyAssetSeekCallback, which refreshes the track state and selects the new copy once the seek
 * completes. setEditor must be called before a copy mode of 1 or 2 is requested, because those
 * paths read the editor field.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public class AssetCopyViewModel extends AndroidViewModel {
    private static final String TAG = "f";

    /**
     * Package-private so that CopyAssetSeekCallback can reach the editor through its owner
     * reference.
     */
    EditPreviewViewModel editor;

    public AssetCopyViewModel(@NonNull Application application) {
        super(application);
    }

    public void setEditor(EditPreviewViewModel editor) {
        this.editor = editor;
    }

    /**
     * Mode 1 copies with isMoveRight false and mode 2 with isMoveRight true; any other value only
     * logs an error and copies nothing.
     */
    public void copyAsset(int copyModel) {
        if (copyModel == 1) {
            insertCopy(false);
        } else if (copyModel == 2) {
            insertCopy(true);
        } else {
            SmartLog.e(TAG, "No choose copy type!");
        }
    }

    private void insertCopy(boolean isMoveRight) {
        HAEAsset asset = editor.getSelectedAsset();
        if (editor.getAudioEditor() == null || editor.getAudioEditor().getTimeLine() == null) {
            return;
        }
        if (asset == null || asset.getType() != HAEAsset.HAEAssetType.AUDIO) {
            return;
        }
        long timeStamp = editor.getTimeLine().getCurrentTime();
        // AudioLaneManager must already hold a timeline here, because obtainEmptyLane returns null
        // without one.
        HAELane lane = AudioLaneManager.getInstance().obtainEmptyLane();
        HAEAsset newAsset = editor.getTimeLine().copyAndInsertAsset(HAEAsset.HAEAssetType.AUDIO, asset, lane.getIndex(),
            editor.getTimeLine().getCurrentTime(), isMoveRight);
        if (newAsset == null) {
            return;
        }
        // The new asset is selected only after the seek finishes, through the callback, rather
        // than straight after the insert.
        editor.getAudioEditor()
            .seekTimeLine(timeStamp, new CopyAssetSeekCallback(this, newAsset));
    }
}
