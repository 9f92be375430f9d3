/*
 * A settings row that inflates its data-binding layout into itself, sets default colours and
 * visibility in init, then lets callers change single binding variables. Most setters go through
 * update, which flushes the binding at once so the row shows the change without waiting for the
 * next frame. setArrowRes, setHintColor and setItemBackground change views directly instead.
 */
package com.sollalia.watermark.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.databinding.ViewSettingItemBinding

/**
 * One row of a settings list (view_setting_item): left icon, title, right-hand text, arrow and a
 * divider line at the bottom.
 */
class SettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true makes the layout this frame's only child; the binding is
     * public so callers can reach its views.
     */
    val binding: ViewSettingItemBinding =
        ViewSettingItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Defaults: the icon is hidden, while the arrow and the divider are shown.
     */
    init {
        binding.titleColor = ContextCompat.getColor(context, R.color.setting_item_title_color)
        binding.descColor = ContextCompat.getColor(context, R.color.setting_item_desc_color)
        binding.lineColor = ContextCompat.getColor(context, R.color.setting_item_line_color)
        binding.goneImage = true
        binding.goneRight = false
        binding.isGone = false
        // Applied now, so the very first layout already has these colours and visibilities.
        binding.executePendingBindings()
    }

    fun setTitle(title: String?) = update { binding.title = title }

    fun setTitleColor(color: Int) = update { binding.titleColor = color }

    fun setItemBackground(color: Int) = setBackgroundColor(color)

    /**
     * The binding variables hold "gone" flags, so each show value is negated: setShowIcon(true)
     * stores goneImage = false.
     */
    fun setShowIcon(show: Boolean) = update { binding.goneImage = !show }

    fun setShowArrow(show: Boolean) = update { binding.goneRight = !show }

    fun setShowDivider(show: Boolean) = update { binding.isGone = !show }

    fun setLeftIcon(resId: Int) = update { binding.icon = resId }

    /**
     * Sets the image on the view directly, with no binding flush.
     */
    fun setArrowRes(resId: Int) = binding.ivRightArrow.setImageResource(resId)

    fun setSubtitle(text: String?) = update { binding.detail = text }

    fun setSubtitleColor(color: Int) = update { binding.descColor = color }

    fun setHintColor(color: Int) = binding.tvDetail.setHintTextColor(color)

    /**
     * Runs the change, then executes the pending bindings, so a read or a measure right after sees
     * the new state.
     */
    private inline fun update(block: () -> Unit) {
        block()
        binding.executePendingBindings()
    }
}
