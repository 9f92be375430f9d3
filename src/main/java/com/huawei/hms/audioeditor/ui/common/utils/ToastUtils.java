package com.huawei.hms.audioeditor.ui.common.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.audioeditor.ui.R;

/**
 * The Toast customizer utilities
 *
 */
public class ToastUtils {
    Toast toast;

    public ToastUtils(Toast toast) {
        // Handler() needs a Looper on the calling thread, so the wrapper must be built on such a
        // thread.
        new Handler();
        this.toast = toast;
    }

    /**
     * Resolves the string resource, then delegates to the text overload.
     */
    public static ToastUtils makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getString(resId), duration);
    }

    /**
     *  Creates a custom toast with the default duration
     * @param context context
     * @param text Display text
     * @return the toast wrapper
     */
    public static ToastUtils makeText(Context context, CharSequence text) {
        // No duration is set here, so the Toast default applies.
        Toast result = new Toast(context);

        LayoutInflater inflate = LayoutInflater.from(context);

        View v = inflate.inflate(R.layout.audio_toast_custom, null);

        TextView contentView = v.findViewById(R.id.content);

        contentView.setText(text);

        // Anchored at the bottom, 30 dp up, converted to pixels for the current display.
        result.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2Px(context, 30.0F));
        result.setView(v);

        return new ToastUtils(result);
    }

    /**
     * Creates a custom toast with the given duration
     *
     * @param context context
     * @param text The text shown as the result
     * @param duration Display time
     *
     * @return the toast wrapper
     */
    public static ToastUtils makeText(Context context, CharSequence text, int duration) {
        Toast result = new Toast(context);

        LayoutInflater inflate = LayoutInflater.from(context);

        View v = inflate.inflate(R.layout.audio_toast_custom, null);

        TextView contentView = v.findViewById(R.id.content);

        contentView.setText(text);

        result.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2Px(context, 30.0F));
        result.setDuration(duration);
        result.setView(v);

        return new ToastUtils(result);
    }

    /**
     * show
     */
    public void show() {
        // Does nothing when the wrapper was built with a null toast.
        if (toast != null) {
            toast.show();
        }

    }
}
