package com.huawei.hms.audioeditor.common.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hms.audioeditor.common.network.http.ability.util.AppContext;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

/**
 * Static helpers that read app resources. Each overload that takes a Context resolves its
 * Resources through getResources(Context). A missing resource is logged and mapped to a default:
 * 0, false, null or an empty array.
 */
@KeepOriginal
public final class ResUtils {
    /**
     * Added before the int cast so that truncation rounds to the nearest pixel. This works only
     * for non-negative values: 1.6 + 0.5 gives 2, but -1.6 + 0.5 = -1.1 truncates to -1.
     */
    private static final float ROUNDING = 0.5f;

    private static final String TAG = "ResUtils";

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private ResUtils() {
    }

    /**
     * Dp to pixel.
     *
     * @param dp The value in dp
     * @return Integer
     * @deprecated Use {@link #dp2Px(Context, float)} instead.
     */
    @Deprecated
    public static int dp2Px(float dp) {
        // Resolves against the application context held by AppContext and returns 0 when none is
        // set.
        Context context = AppContext.getContext();
        if (null == context) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Uses the application context's density. With density 2.0, 7.3dp gives 14.6 + 0.5 = 15.1,
        // which truncates to 15px.
        return (int) ((dp * scale) + ROUNDING);
    }

    /**
     * Dp to pixel.
     *
     * @param context Context
     * @param dp The value in dp
     * @return Integer
     */
    public static int dp2Px(Context context, float dp) {
        float scale;
        try {
            // A null context falls back to the application context through getResources(Context).
            scale = getResources(context).getDisplayMetrics().density;
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
        // With density 3.0, 16dp gives 48 + 0.5, which truncates to 48px. With density 2.75, 10dp
        // gives 27.5 + 0.5 = 28px.
        return (int) ((dp * scale) + ROUNDING);
    }

    /**
     * Get the Boolean value of the specified resource ID. The type of the specified resource must be a Boolean type.
     *
     * @param resId Resource ID
     * @return Boolean
     * @deprecated Use {@link #getBoolean(Context, int)} instead.
     */
    @Deprecated
    public static boolean getBoolean(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return false;
            }
            return context.getResources().getBoolean(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Get the Boolean value of the specified resource ID. The type of the specified resource must be a Boolean type.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Boolean
     */
    public static boolean getBoolean(Context context, int resId) {
        try {
            // A returned false is indistinguishable from a missing resource; only the log shows
            // the difference.
            return getResources(context).getBoolean(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Returns the color of the specified resource ID.
     *
     * @param resId Resource ID
     * @return Integer
     * @deprecated Use {@link #getColor(Context, int)} instead.
     */
    @Deprecated
    public static int getColor(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return 0;
            }
            return context.getResources().getColor(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the color of the specified resource ID.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Integer
     */
    public static int getColor(Context context, int resId) {
        try {
            // A returned 0 is also the value of fully transparent black, so it cannot be told
            // apart from a missing resource.
            return getResources(context).getColor(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the color state table of the specified resource ID.
     *
     * @param resId Resource ID
     * @return ColorStateList
     * @deprecated Use {@link #getColorStateList(Context, int)} instead.
     */
    @Deprecated
    public static ColorStateList getColorStateList(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return null;
            }
            return context.getResources().getColorStateList(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the color state table of the specified resource ID.
     *
     * @param context Context
     * @param resId Resource ID
     * @return ColorStateList
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        try {
            return getResources(context).getColorStateList(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the current configuration of this resource.
     *
     * @return configuration
     * @deprecated Use {@link #getConfiguration(Context)} instead.
     */
    @Deprecated
    public static Configuration getConfiguration() {
        return getResources().getConfiguration();
    }

    /**
     * Returns the current configuration of this resource.
     *
     * @param context Context
     * @return configuration
     */
    public static Configuration getConfiguration(Context context) {
        try {
            // Callers must handle a null return on the failure path.
            return getResources(context).getConfiguration();
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the dimension associated with the specified resource ID.
     *
     * @param resId Resource ID
     * @return Float
     * @deprecated Use {@link #getDimension(Context, int)} instead.
     */
    @Deprecated
    public static float getDimension(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return 0.0f;
            }
            return context.getResources().getDimension(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0.0f;
        }
    }

    /**
     * Returns the dimension associated with the specified resource ID.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Float
     */
    public static float getDimension(Context context, int resId) {
        try {
            return getResources(context).getDimension(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0.0f;
        }
    }

    /**
     * Get the pixel offset corresponding to the specified dimension resource ID.
     * The dimension value is converted to a pixel value.
     *
     * @param resId Resource ID
     * @return Integer
     * @deprecated Use {@link #getDimensionPixelOffset(Context, int)} instead.
     */
    @Deprecated
    public static int getDimensionPixelOffset(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return 0;
            }
            return context.getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Get the pixel offset corresponding to the specified dimension resource ID.
     * The dimension value is converted to a pixel value.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Integer
     */
    public static int getDimensionPixelOffset(Context context, int resId) {
        try {
            // getDimensionPixelOffset truncates instead of rounding, so 10.9px becomes 10. It can
            // therefore differ from getDimensionPixelSize for the same resource.
            return getResources(context).getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the size of the specified resource ID. For details, see {@link #getDimension(Context, int)}.
     *
     * @param resId Resource ID
     * @return Integer
     * @deprecated Use {@link #getDimensionPixelSize(Context, int)} instead.
     */
    @Deprecated
    public static int getDimensionPixelSize(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return 0;
            }
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the size of the specified resource ID. For details, see {@link #getDimension(Context, int)}.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Integer
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        try {
            // getDimensionPixelSize rounds the value, and any nonzero dimension yields at least
            // 1px. A 0.4px dimension gives 1px here, but 0 from getDimensionPixelOffset.
            return getResources(context).getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the DisplayMetrics object, including the width and height of the screen.
     *
     * @return DisplayMetrics
     * @deprecated Use {@link #getDisplayMetrics(Context)} instead.
     */
    @Deprecated
    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Returns the DisplayMetrics object, including the width and height of the screen.
     *
     * @param context Context
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        try {
            // Callers must handle a null return on the failure path.
            return getResources(context).getDisplayMetrics();
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the Drawable object associated with the specified resource ID.
     *
     * @param resId Resource ID
     * @return Drawable
     * @deprecated Use {@link #getDrawable(Context, int)} instead.
     */
    @Deprecated
    public static Drawable getDrawable(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return null;
            }
            return context.getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the Drawable object associated with the specified resource ID.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Drawable
     */
    public static Drawable getDrawable(Context context, int resId) {
        try {
            // Returns null on a missing resource; callers must check before use.
            return getResources(context).getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns a Floating Value based on the specified resource ID.
     *
     * @param resId Resource ID
     * @return Float
     * @deprecated Use {@link #getFloat(Context, int)} instead.
     */
    @Deprecated
    public static float getFloat(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return 0.0f;
            }
            // The true flag makes getValue follow resource references to the final value, which
            // must be a float resource.
            TypedValue temp = new TypedValue();
            context.getResources().getValue(resId, temp, true);
            return temp.getFloat();
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0.0f;
        }
    }

    /**
     * Returns a Floating Value based on the specified resource ID.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Float
     */
    public static float getFloat(Context context, int resId) {
        try {
            // The true flag makes getValue follow resource references to the final value.
            // TypedValue.getFloat reads the raw data as a float, so the result is only meaningful
            // for a float resource.
            TypedValue temp = new TypedValue();
            getResources(context).getValue(resId, temp, true);
            return temp.getFloat();
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0.0f;
        }
    }

    /**
     * Returns the resource ID obtained based on the specified resource name, type, and package name.
     *
     * @param name The resource name, for example:<br>
     *             getIdentifier(&quot;image1&quot;, &quot;drawable&quot;, getPackageName())</br>
     * @param defType The resource type, for example drawable or layout.
     * @param defPackage The package name of the resource.
     * @return Integer
     * @deprecated Use {@link #getIdentifier(Context, String, String, String)} instead.
     */
    @Deprecated
    public static int getIdentifier(String name, String defType, String defPackage) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return 0;
            }
            // Resources.getIdentifier reports an unknown name by returning 0, so the caller cannot
            // tell a missing resource from a missing context.
            return context.getResources().getIdentifier(name, defType, defPackage);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the resource ID obtained based on the specified resource name, type, and package name.
     *
     * @param context Context
     * @param name The resource name, for example:<br>
     *             getIdentifier(&quot;image1&quot;, &quot;drawable&quot;, getPackageName())</br>
     * @param defType The resource type, for example drawable or layout.
     * @param defPackage The package name of the resource.
     * @return Integer
     */
    public static int getIdentifier(Context context, String name, String defType, String defPackage) {
        try {
            // Resources.getIdentifier reports an unknown name by returning 0, not by throwing, so
            // 0 means "not found" on both paths.
            return getResources(context).getIdentifier(name, defType, defPackage);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Obtain an integer value based on the specified resource ID.
     *
     * @param resId Resource ID
     * @return Integer
     * @deprecated Use {@link #getInt(Context, int)} instead.
     */
    @Deprecated
    public static int getInt(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return 0;
            }
            return context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Obtain an integer value based on the specified resource ID.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Integer
     */
    public static int getInt(Context context, int resId) {
        try {
            return getResources(context).getInteger(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Returns an integer array based on the specified resource ID.
     *
     * @param resId Resource ID
     * @return Integer List
     * @deprecated Use {@link #getIntegerArray(Context, int)} instead.
     */
    @Deprecated
    public static int[] getIntegerArray(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                // Returns an empty array rather than null when no context is available.
                return new int[0];
            }
            return context.getResources().getIntArray(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return new int[0];
        }
    }

    /**
     * Returns an integer array based on the specified resource ID.
     *
     * @param context Context
     * @param resId Resource ID
     * @return Integer List
     */
    public static int[] getIntegerArray(Context context, int resId) {
        try {
            // Returns an empty array rather than null on a missing resource, so callers can
            // iterate without a null check.
            return getResources(context).getIntArray(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return new int[0];
        }
    }

    /**
     * Obtain a string with a plural form based on the specified resource ID. Quantity indicates which plural form is used.
     *
     * @param resId Resource ID
     * @param quantity Data quantity
     * @param formatArgs String Format
     * @return String
     * @deprecated Use {@link #getQuantityString(Context, int, int, Object...)} instead.
     */
    @Deprecated
    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                // Returns null both when no context is set and when the resource is missing.
                return null;
            }
            return context.getResources().getQuantityString(resId, quantity, formatArgs);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Obtain a string with a plural form based on the specified resource ID. Quantity indicates which plural form is used.
     *
     * @param context Context
     * @param resId Resource ID
     * @param quantity Data quantity
     * @param formatArgs String Format
     * @return String
     */
    public static String getQuantityString(Context context, int resId, int quantity, Object... formatArgs) {
        try {
            // The quantity selects the plural form by the current locale's rules, while formatArgs
            // fill the placeholders. The quantity is not inserted unless it is also passed in
            // formatArgs.
            return getResources(context).getQuantityString(resId, quantity, formatArgs);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Obtain a Resources object for your application package.
     *
     * @return Resources
     * @deprecated Use {@link #getResources(Context)} instead.
     */
    @Deprecated
    public static Resources getResources() {
        // Always reads from the application context held by AppContext, ignoring any per-Activity
        // configuration.
        return AppContext.getContext().getResources();
    }

    /**
     * Obtain a Resources object for your application package.
     *
     * @param context Context
     * @return resources
     */
    @NonNull
    public static Resources getResources(Context context) {
        // Falls back to the application context held by AppContext when the given context is null
        // or has no Resources. The other Context overloads therefore accept a null context, except
        // the getString overloads, which return null instead.
        if (null == context) {
            return AppContext.getContext().getResources();
        }
        Resources temp = context.getResources();
        if (null == temp) {
            return AppContext.getContext().getResources();
        }
        return temp;
    }

    /**
     * Returns a string of the specified resource ID. If the specified resource cannot be found, null is returned.
     *
     * @param resId Resource ID
     * @return String
     * @deprecated Use {@link #getString(Context, int)} instead.
     */
    @Deprecated
    public static String getString(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return null;
            }
            return context.getString(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns a formatted string of the specified resource ID.
     * For example, with &lt;string name="good"&gt;Cool %1$s!&lt;/string&gt;, getString(R.string.good, "abc")
     * returns the formatted string.
     *
     * @param resId Resource ID
     * @param formatArgs String Format
     * @return String
     * @deprecated Use {@link #getString(Context, int, Object...)} instead.
     */
    @Deprecated
    public static String getString(int resId, Object... formatArgs) {
        // Only a missing resource is caught. A format error from formatArgs propagates to the
        // caller.
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                return null;
            }
            return context.getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns a string of the specified resource ID. If the specified resource cannot be found, null is returned.
     *
     * @param context Context
     * @param resId Resource ID
     * @return String
     */
    public static String getString(Context context, int resId) {
        try {
            // Unlike the other Context overloads, a null context is not redirected to AppContext;
            // it yields null.
            if (context != null) {
                return context.getString(resId);
            } else {
                return null;
            }
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns a formatted string of the specified resource ID.
     * For example, with &lt;string name="good"&gt;Cool %1$s!&lt;/string&gt;, getString(context, R.string.good, "abc")
     * returns the formatted string.
     *
     * @param context Context
     * @param resId Resource ID
     * @param formatArgs String Format
     * @return String
     */
    public static String getString(Context context, int resId, Object... formatArgs) {
        try {
            // A null context yields null. Only a missing resource is caught. A format error from
            // formatArgs propagates to the caller.
            if (context != null) {
                return context.getString(resId, formatArgs);
            } else {
                return null;
            }
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns a string array of the specified resource ID.
     *
     * @param resId Resource ID
     * @return String[]
     * @deprecated Use {@link #getStringArray(Context, int)} instead.
     */
    @Deprecated
    public static String[] getStringArray(int resId) {
        try {
            Context context = AppContext.getContext();
            if (null == context) {
                // Returns an empty array rather than null when no context is available.
                return new String[0];
            }
            return context.getResources().getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return new String[0];
        }
    }

    /**
     * Returns a string array of the specified resource ID.
     *
     * @param context Context
     * @param resId Resource ID
     * @return String[]
     */
    public static String[] getStringArray(Context context, int resId) {
        try {
            return getResources(context).getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return new String[0];
        }
    }

    /**
     * Determines whether the local language is in reading and writing from left to right.
     *
     * @return Boolean
     * @deprecated Use {@link #isDirectionLTR(Context)} instead.
     */
    @Deprecated
    public static boolean isDirectionLTR() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Determines whether the local language is in reading and writing from left to right.
     *
     * @param context Context
     * @return Boolean
     */
    public static boolean isDirectionLTR(Context context) {
        // Any direction other than LTR, that is RTL, returns false.
        return getResources(context).getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Pixel to dp.
     *
     * @param pixels The value in pixels
     * @return Integer
     * @deprecated Use {@link #px2Dp(Context, float)} instead.
     */
    @Deprecated
    public static int px2Dp(float pixels) {
        Context context = AppContext.getContext();
        if (null == context) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((pixels / scale) + ROUNDING);
    }

    /**
     * Pixel to dp.
     *
     * @param context Context
     * @param pixels The value in pixels
     * @return Integer
     */
    public static int px2Dp(Context context, float pixels) {
        float scale;
        try {
            scale = getResources(context).getDisplayMetrics().density;
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
        // Divides by density, the inverse of dp2Px. With density 2.0, 45px gives 22.5 + 0.5 =
        // 23dp. A round trip can therefore differ from the starting value by one.
        return (int) ((pixels / scale) + ROUNDING);
    }

    /**
     * Sp to pixel.
     *
     * @param spValue The value in sp
     * @return Integer
     * @deprecated Use {@link #sp2Px(Context, float)} instead.
     */
    @Deprecated
    public static int sp2Px(float spValue) {
        Context context = AppContext.getContext();
        if (null == context) {
            return 0;
        }
        // Uses scaledDensity rather than density, so the result follows the user's font size
        // setting.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((spValue * fontScale) + ROUNDING);
    }

    /**
     * Sp to pixel.
     *
     * @param context Context
     * @param spValue The value in sp
     * @return Integer
     */
    public static int sp2Px(Context context, float spValue) {
        float fontScale;
        try {
            fontScale = getResources(context).getDisplayMetrics().scaledDensity;
        } catch (Resources.NotFoundException e) {
            SmartLog.e(TAG, e.getMessage());
            return 0;
        }
        // scaledDensity already includes the user's font scale. With density 2.0 and font scale
        // 1.15 it is 2.3, so 14sp gives 32.2 + 0.5, which truncates to 32px.
        return (int) ((spValue * fontScale) + ROUNDING);
    }
}
