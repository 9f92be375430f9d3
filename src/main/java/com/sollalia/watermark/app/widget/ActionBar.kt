package com.sollalia.watermark.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.databinding.ViewActionBarBinding

/**
 * Title bar of the sub pages (view_action_bar): a back button, a centred title and an optional
 * right-hand text or image.
 */
class ActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewActionBarBinding =
        ViewActionBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.icon = R.mipmap.view_action_back
        binding.rightImg = false
        binding.rightText = false
        binding.executePendingBindings()
    }

    fun setTitle(title: String?) = update { binding.title = title }

    fun setTitleColor(color: Int) = update { binding.titleColor = color }

    fun setBackIcon(resId: Int) = update { binding.icon = resId }

    fun setShowBack(show: Boolean) {
        binding.viewActionBarImgBack.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A null or empty text hides the right-hand text.
     */
    fun setRightText(text: String?) = update {
        binding.rightTitle = text
        binding.rightText = !text.isNullOrEmpty()
    }

    /**
     * 0 hides the right-hand image.
     */
    fun setRightIcon(resId: Int) = update {
        binding.rightIcon = resId
        binding.rightImg = resId != 0
    }

    fun setOnBackClickListener(listener: OnClickListener?) =
        binding.viewActionBarImgBack.setOnClickListener(listener)

    /**
     * The whole right-hand area (text and image) takes the click.
     */
    fun setOnRightClickListener(listener: OnClickListener?) =
        binding.viewActionBarRight.setOnClickListener(listener)

    private inline fun update(block: () -> Unit) {
        block()
        binding.executePendingBindings()
    }
}
