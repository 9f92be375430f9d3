package com.huawei.hms.audioeditor.ui.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width popup showing a layout; the caller binds the inflated views once, when it is made.
 * A touch outside dismisses it unless the caller's touch interceptor takes the touch.
 */
public class LayoutPopupDialog extends PopupWindow {
    public LayoutPopupDialog(Context context, int layoutId, OnContentListener listener) {
        super(context);
        View content = LayoutInflater.from(context).inflate(layoutId, null, false);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        if (listener != null) {
            listener.onContent(content);
        }
    }

    /**
     * Receives the popup's inflated layout.
     */
    public interface OnContentListener {
        void onContent(View content);
    }
}
