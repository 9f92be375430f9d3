// Stand-in for the youth Banner 1.4 library's DefaultTransformer (com.youth.banner, not served by
// any registry here): the plain page slide, each page drawn where the ViewPager puts it.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
