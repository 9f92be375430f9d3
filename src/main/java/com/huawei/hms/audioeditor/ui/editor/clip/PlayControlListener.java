/*
 * Carries play-control actions from the view into AudioClipsPlayController, writing its fields
 * directly. Forward and rewind move the shown time and the preview by 100 ms and post playing as
 * false. Play works out a range and starts the editor, and pause goes through the activity.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;

class PlayControlListener implements DefaultPlayControlView.OnPlayControlListener {
    final AudioClipsPlayController controller;
    // 通过构造函数接收外部类引用
    PlayControlListener(AudioClipsPlayController controller) {
        this.controller = controller;
    }

    // 播放快进
    @Override
    public void onForward(long time) {
        controller.editorViewModel.setDirty(true);
        // Caps at playEnd only when playEnd is set: time 9950 with playEnd 10000 gives 10000; with
        // playEnd 0 there is no cap.
        time += 100;
        if (controller.playEnd > 0) {
            if (time >= controller.playEnd) {
                time = controller.playEnd;
            }
        }
        controller.playControlView.setCurrentTime(time);
        controller.editorViewModel.seekTo(time);
        controller.clipsViewModel.setPlaying(false);
    }

    // 播放暂停
    @Override
    public void onPlay(boolean isPlay) {
        if (controller.editor == null) {
            return;
        }
        controller.playing = isPlay;
        // Begins with the whole timeline, then narrows to the selected asset, moving playPosition
        // to that asset's start when it lies outside the asset.
        controller.playEnd = controller.editor.getTimeLine().getEndTime();
        for (int i = 0; i < controller.editorViewModel.refreshAssets().size(); i++) {
            if (((HAEAudioAsset) controller.editorViewModel.refreshAssets().get(i)).getUuid().equals(controller.editorViewModel.getSelectedAssetUuid().getValue())) {
                controller.playEnd = ((HAEAudioAsset) controller.editorViewModel.refreshAssets().get(i)).getEndTime();
                if (controller.playPosition < ((HAEAudioAsset) controller.editorViewModel.refreshAssets().get(i)).getStartTime() || controller.playPosition > controller.playEnd) {
                    controller.playPosition = ((HAEAudioAsset) controller.editorViewModel.refreshAssets().get(i)).getStartTime();
                }
                break;
            }
        }
        if (controller.playing) {
            // With under 120 ms left, playback restarts from the selected asset's start, or from 0
            // if none is found. For example, 4900 against 5000 leaves 100, so it restarts.
            if (controller.playEnd - controller.playPosition < 120) {
                if (DensityUtils.isEmpty((String) controller.editorViewModel.getSelectedAssetUuid().getValue())) {
                    controller.playPosition = 0;
                } else {
                    controller.playPosition = 0;
                    if (controller.editorViewModel.findAssetByUuid((String) controller.editorViewModel.getSelectedAssetUuid().getValue())!=null){
                        controller.playPosition = controller.editorViewModel.findAssetByUuid((String) controller.editorViewModel.getSelectedAssetUuid().getValue()).getStartTime();
                    }
                }
            }
            // Playback never starts before the timeline's start, and the seek moves the editor
            // there as well.
            if (controller.playPosition < controller.editor.getTimeLine().getStartTime()) {
                controller.playPosition = controller.editor.getTimeLine().getStartTime();
                controller.editor.seekTimeLine(controller.playPosition);
            }
            controller.editor.playTimeLine(controller.playPosition, controller.playEnd);
        } else {
            controller.activity.pauseEditing();
        }
        controller.clipsViewModel.setPlaying(isPlay);
    }

    // 播放回退
    @Override
    public void onRewind(long time) {controller.editorViewModel.setDirty(true);
        // Stops at 0: time 50 becomes -50, then 0.
        time -= 100;
        if (time <= 0) {
            time = 0;
        }
        controller.playControlView.setCurrentTime(time);
        controller.editorViewModel.seekTo(time);
        controller.clipsViewModel.setPlaying(false);
    }

}
