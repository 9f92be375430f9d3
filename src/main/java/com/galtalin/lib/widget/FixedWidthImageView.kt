package com.galtalin.lib.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

// 原为空构造器并向父类传入 null Context，既无法构建也无法从布局加载；改为 (Context, AttributeSet) 构造器
class FixedWidthImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    //固定view的宽
    private var fixedWidth = 0
    private var scaledHeight = 0


    /**
     * 在imageview的情况就是，当我们对布局中的控件进行了测量后，控件对应的宽高均计算好了
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //高度决定于测量后的宽和图片的宽高比
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only records the width here. It is applied on the next setImageDrawable or setViewWith.
        // Until then fixedWidth is 0 and no sizing happens.
        fixedWidth = getMeasuredWidth()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Without layout params (view not yet added to a parent) the drawable is set but no
        // resizing happens.
        val params =
            layoutParams ?: return
        //这里的layoutParams 则为xml中定义好的宽高  例如 android:layout_height width
        if (drawable != null && fixedWidth > 0) {//如果drawable为空，大多数情况都有问题
            val ratio = drawable.intrinsicWidth.toFloat()
            val originalHeight = drawable.intrinsicHeight.toFloat()

            //drawable 的原始高度
            val newHeight = originalHeight * (fixedWidth / ratio)
            scaledHeight = newHeight.toInt()
            params.width = fixedWidth
            // Height keeps the drawable's aspect ratio. For example, a 200x100 drawable with
            // fixedWidth 400 gives 100 * (400 / 200) = 200.
            params.height = scaledHeight
            layoutParams = params
        }
    }

    fun setViewWith(width: Int) {
        this.fixedWidth = width
        // Re-runs the sizing with the current drawable so the new width takes effect immediately.
        setImageDrawable(drawable)
    }
}
