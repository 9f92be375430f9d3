// Stand-in for the youth Banner 1.4 library's Transformer table (com.youth.banner, not served by
// any registry here): the page-transformer classes Banner.setBannerAnimation takes.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
