package com.sollalia.watermark.app.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

/**
 * Banner image loader: shows each banner entry (a link or path) with Glide in the given scale
 * type.
 */
class MyImageLoader(private val scaleType: ImageView.ScaleType) : ImageLoader() {

    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        imageView.scaleType = scaleType
        Glide.with(context).load(path).into(imageView)
    }
}
