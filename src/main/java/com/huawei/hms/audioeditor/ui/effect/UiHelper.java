package com.huawei.hms.audioeditor.ui.effect;

import androidx.navigation.fragment.FragmentNavigator;

import com.huawei.hms.audioeditor.ui.common.utils.DensityUtils;

public class UiHelper {

    /**
     * dpToPxOffset
     * @param dpRes dpRes
     * @param left left
     * @param right right
     * @return int
     */
    public static int dpToPxOffset(float dpRes, int left, int right) {
        // The dp value is converted to pixels, but left and right are added as raw pixels without
        // conversion. For example, on a density where 8 dp is 24 px, dpToPxOffset(8, 4, 4) returns
        // 32.
        return DensityUtils.dpToPx(dpRes) + left + right;
    }

    /**
     * newStringBuilder
     * @param text text
     * @return StringBuilder
     */
    public static StringBuilder newStringBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    /**
     * append
     * @param builder builder
     * @param left left
     * @param choice choice
     * @param right right
     * @return StringBuilder
     */
    public static StringBuilder append(StringBuilder builder, String left, char choice, String right) {
        // Appends left, then the single char, then right to the given builder, and returns that
        // same builder so calls can be chained.
        builder.append(left);
        builder.append(choice);
        builder.append(right);
        return builder;
    }


    /**
     * Configure destination
     */

    /**
     * configureDestination
     * @param destination destination
     * @param viewId viewId
     * @param classObject classObject
     * @param title title
     */
    public static void configureDestination(FragmentNavigator.Destination destination, int viewId, Class classObject,
        CharSequence title) {
        destination.setId(viewId);
        // getCanonicalName() returns null for anonymous and local classes, so classObject must be
        // a named class.
        destination.setClassName(classObject.getCanonicalName());
        destination.setLabel(title);
    }
}
