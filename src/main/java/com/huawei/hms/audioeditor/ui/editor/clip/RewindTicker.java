/*
 * Repeats a rewind step: each run seeks 100 ms before the view's current time, then reposts itself
 * after 100 ms.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

// 长按快退
class RewindTicker implements Runnable{
    final RewindTouchListener owner;
    RewindTicker(RewindTouchListener listener){
        this.owner=listener;
    }

    @Override
    public void run() {
        ((PlayControlListener)owner.view.playControlListener).onRewind(owner.view.currentTime);
        owner.view.rewindHandler.postDelayed(this, 100);
    }
}
