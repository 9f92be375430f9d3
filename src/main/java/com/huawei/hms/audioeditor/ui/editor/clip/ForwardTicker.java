/*
 * Repeats a forward step: each run seeks 100 ms past the view's current time, then reposts itself
 * after 100 ms.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

// 长按快进
class ForwardTicker implements Runnable{
    final ForwardTouchListener owner;
    ForwardTicker(ForwardTouchListener listener){
        this.owner=listener;
    }

    @Override
    public void run() {
        ((PlayControlListener)owner.view.playControlListener).onForward(owner.view.currentTime);
        owner.view.forwardHandler.postDelayed(this, 100);
    }
}
