/*
 * Shows one floating video overlay through the system WindowManager, reached through a lazily
 * created singleton. show checks the draw-over-other-apps permission and otherwise opens the
 * system settings page for it; createOverlay builds a FloatingOverlayView sized and placed from
 * the given values and adds it as a window. All methods share the static WindowManager cache.
 * dismiss only removes the view, while release also clears the cached manager and the singleton so
 * the next getInstance builds a new object.
 */
package app.player.control;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.video.player.lib.view.FloatingOverlayView;

import java.lang.reflect.Method;

import app.player.core.BaseApp;

public class FloatingPlayerWindow {
    /**
     * Filled on first use and set back to null only by release.
     */
    private static WindowManager windowManager;
    private static volatile FloatingPlayerWindow instance;
    /**
     * Non-null exactly while an overlay is attached; isShowing reads this.
     */
    private FloatingOverlayView overlayView;

    private FloatingPlayerWindow() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * the instance exists.
     */
    public static FloatingPlayerWindow getInstance() {
        if (instance == null) {
            synchronized (FloatingPlayerWindow.class) {
                if (instance == null) {
                    instance = new FloatingPlayerWindow();
                }
            }
        }
        return instance;
    }

    private static WindowManager getWindowManager(Context context) {
        if (null == windowManager) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    private synchronized FrameLayout createOverlay(Context context, int x, int y, int w, int h) {
        // Removes any earlier view first so two overlays are never attached at once.
        if (overlayView != null) {
            dismiss(context);
        }

        WindowManager windowManager = getWindowManager(context);
        overlayView = new FloatingOverlayView(context, windowManager);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 安卓8.0 以上，窗体类型要改为 WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable and not touch-modal, so key events and touches outside the window go to
        // whatever is beneath, while outside touches are still reported to the view.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // 以屏幕左上角为原点，设置x、y初始值
        layoutParams.width = w;
        layoutParams.height = h;
        layoutParams.x = x;
        layoutParams.y = y;

        // The same params object is passed to addView below.
        overlayView.setWindowManagerParams(layoutParams);

        FrameLayout float_bg_layout = overlayView;

        float_bg_layout.setBackgroundColor(Color.parseColor("#000000"));

        windowManager.addView(float_bg_layout, layoutParams);

        return float_bg_layout;
    }

    public synchronized FrameLayout show(Context context, int x, int y, int w, int h) {
        if (this.isShowing()) {
            // Returns null rather than the existing view, so callers must check isShowing to tell
            // this apart from a missing permission.
            return null;
        }
        // Without the permission the settings screen is opened and null returned; show has to be
        // called again once the user grants it. NEW_TASK is needed because the context may not be
        // an activity.
        if (!Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + BaseApp.getInstance().getPackageName(context)));
            context.startActivity(intent);
            return null;
        }

        return createOverlay(context, x, y, w, h);
    }

    /**
     * Any exception from the reflective lookup or call is swallowed and reported as false, as is a
     * missing app-ops service.
     */
    public boolean checkOverlayPermission(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            // 通过反射调用 AppOpsManager.checkOp，24 为 OP_SYSTEM_ALERT_WINDOW
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = Integer.valueOf(24);
            // Outside an incoming IPC call, Binder.getCallingUid returns this process's own uid.
            arrayOfObject[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject[2] = context.getPackageName();
            int m = (Integer) method.invoke(object, arrayOfObject);
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {

        }
        return  false;
    }

    public boolean isShowing() {
        return overlayView != null;
    }

    /**
     * Not synchronized, unlike dismiss. It lets the view release itself, detaches it with
     * removeViewImmediate, then clears the cached manager and the singleton.
     */
    public void release() {
        if (overlayView != null) {
            overlayView.release();
        }

        // An earlier release may have cleared the manager, so it is fetched again from the
        // application context before the view is removed.
        if (windowManager == null) {
            windowManager = getWindowManager(BaseApp.getInstance().getContext());
        }
        if (overlayView != null && windowManager != null) {
            windowManager.removeViewImmediate(overlayView);
            overlayView = null;
        }
        windowManager = null;
        instance = null;
    }

    public synchronized void dismiss(Context context) {
        if (overlayView != null) {
            WindowManager windowManager = getWindowManager(context);
            // removeView may finish detaching later, unlike the removeViewImmediate used in
            // release.
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }
}
