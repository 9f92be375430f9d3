/*
 * Data binding adapters that let layout XML attributes drive image loading, visibility, text and
 * backgrounds of views. Each top-level function is registered under its @BindingAdapter attribute
 * name, and generated binding code calls it whenever the bound value changes, so one function may
 * run many times on the same view. Images go through Glide, and sizes and corner radii are
 * converted from dp to pixels with QMUIDisplayHelper. No function keeps state between calls.
 */
package com.sollalia.watermark.app.data.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.galtalin.lib.data.bean.LoginResp
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.util.ClipboardUtil
import com.sollalia.watermark.app.util.FileNameUtil

import com.qmuiteam.qmui.util.QMUIDisplayHelper as DensityUtil

@BindingAdapter("bindAlbumImage")
fun bindAlbumImage(imageView: ImageView, wmFileEntity: WMFileEntity?) {
    // The binding runs once before the row's entity is set; a null entity changes nothing.
    wmFileEntity ?: return
    // Only the codes 0, 1 and 2 are handled; any other resType leaves the view showing whatever it
    // held before.
    when (wmFileEntity.resType) {
        0 -> {
            // Code 0 loads the file at path through a URI string, so Glide decodes it from local
            // storage.
            Glide.with(imageView).load(FileNameUtil.toUriString(wmFileEntity.path)).into(imageView)
        }
        2 -> {
            // Code 2 shows only the first entry of the list parsed from the JSON, and an empty or
            // null list leaves the view as it was.
            ClipboardUtil.parseImageList(wmFileEntity.imagesJsonResult)?.let {
                if (!it.isNullOrEmpty()) {
                    Glide.with(imageView).load(it[0]).into(imageView)
                }
            }
        }
        1 -> {
            // Code 1 loads nothing and shows a fixed mipmap icon.
            imageView.setImageResource(R.mipmap.wm_file_type_audio)
        }
    }
}

@BindingAdapter("bindVideoAlbumImage")
fun bindVideoAlbumImage(imageView: ImageView, videoPath: String?) {
    // Null until the row's video is set.
    videoPath ?: return
    Glide.with(imageView).load(FileNameUtil.toUriString(videoPath)).into(imageView)
}

@BindingAdapter("bindTextColor")
fun bindTextColor(textView: TextView, colorStr: String) = textView.setTextColor(Color.parseColor(colorStr))


@BindingAdapter("bindVideoTime")
fun bindVideoTime(textView: TextView, time: Long) {
    // The time arrives in milliseconds, and integer division truncates it to whole seconds: 61999
    // becomes 61.
    textView.text = FileNameUtil.formatDuration(time / 1000)
}

@BindingAdapter("isVisible")
fun isVisible(view: View, isVisible: Boolean) {
    // INVISIBLE keeps the view's space in the layout, unlike isShow, which uses GONE.
    view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("isShow")
fun isShow(view: View, isShow: Boolean) {
    view.visibility = if (isShow) View.VISIBLE else View.GONE
}

@SuppressLint("CheckResult")
@BindingAdapter(
    value = ["load_circle", "load_placeholder", "load_error"],
    requireAll = false
)
/**
 * With requireAll = false, a layout may set any subset of the three attributes.
 */
fun ImageView.loadCircleImage(res: Any?, placeholder: Int? = null, error: Int? = null) {
    var options = RequestOptions.circleCropTransform()
    // The error and placeholder images are added only when they are supplied.
    error?.let { options = options.error(it) }
    placeholder?.let { options = options.placeholder(it) }
    // The thumbnail loads the placeholder with the same circle crop, so the image shown while res
    // loads is round as well.
    val thumbnail: RequestBuilder<Drawable> = Glide.with(this).load(placeholder).apply(RequestOptions().circleCrop())
    Glide.with(this).load(res).apply(options).thumbnail(thumbnail).into(this)
}

@SuppressLint("CheckResult")
@BindingAdapter("load_rounded")
fun ImageView.loadRounded(res: Any?) {
    // The corner radius is fixed at 10 dp, converted to pixels for the current screen density.
    val options = RequestOptions().transform(RoundedCorners(DensityUtil.dp2px(context, 10)))
    Glide.with(this).load(res).apply(options).into(this)
}

@BindingAdapter(
    value = ["stroke_bg_color", "stroke_radius", "stroke_width", "stroke_color"],
    requireAll = false
)
fun View.stroke(
    color: Any? = null,
    cornerRadius: Float,
    stockWidth: Int? = 1,
    stockColor: String? = "#ffffff"
) {
    val shapeDrawable = GradientDrawable()
    // The radius is given in dp and truncated to an Int before conversion, so 4.7 becomes 4 dp.
    shapeDrawable.cornerRadius = DensityUtil.dp2px(context, cornerRadius.toInt()).toFloat()
    // A String is parsed as a colour and an Int is used as a colour value; any other type or a
    // null leaves the fill unset.
    color?.let {
        when (it) {
            is String -> shapeDrawable.setColor((Color.parseColor(it)))
            is Int -> shapeDrawable.setColor((it as Int))
        }
    }
    // parseColor throws IllegalArgumentException on a malformed string. The width defaults to 1 dp
    // white, also where a layout omits them and data binding passes null.
    shapeDrawable.setStroke(DensityUtil.dp2px(context, stockWidth ?: 1), Color.parseColor(stockColor ?: "#ffffff"))
    // This replaces any background the view already had.
    background = shapeDrawable
}


@SuppressLint("SetTextI18n")
@BindingAdapter("bindUserVipStatus")
fun bindUserVipStatus(textView: TextView, user: LoginResp? = null) {
    textView.text = if (ClipboardUtil.isVip(user)) {
        // A SUPER member gets the lifetime-member text, and any other VIP member gets the expiry
        // time in parentheses.
        if (user?.memberType == "SUPER") "您已是终身会员" else "（${user?.expireTime}到期）"
    } else {
        ""
    }
}

/**
 * 设置裁剪圆角，需同时重写view的outlineProvider，才有效果
 */
@BindingAdapter("radius")
fun View.radius(radius: Float) {
    // getOutline reads the view's width and height each time it is called, so the rounded clip
    // follows later size changes.
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, DensityUtil.dp2px(view.context, radius.toInt()).toFloat())
        }
    }
    // Without clipToOutline, the outline only shapes shadows and does not clip the drawn content.
    this.clipToOutline = true
}

@BindingAdapter("showThumbImg")
fun showThumbImg(view: ImageView, name: String?) {
    // A null or empty name leaves the current image unchanged.
    if (!TextUtils.isEmpty(name)) {
        val drawableId =
            view.context.resources.getIdentifier(name, "mipmap", "com.sollalia.watermark.app")
        // getIdentifier returns 0 when no mipmap has this name, and that case falls back to the
        // no-selection icon.
        view.setImageResource(if (drawableId == 0) R.mipmap.wm_choose_no_selected_icon else drawableId)
    }
}
