/*
 * Caps the height of a vertical scroll view at a pixel limit read once from the maxHeight XML
 * attribute at construction. When the limit is positive, measurement runs with that limit as an
 * upper bound, so shorter content shrinks the view and taller content scrolls inside the cap.
 */
package com.galtalin.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import com.galtalin.lib.R

class MaxHeightScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {
    /**
     * In pixels; stays 0 when the attribute is absent, which disables the cap.
     */
    private var maxHeight = 0

    init {
        readAttributes(context, attrs)
    }

    /**
     * 读取xml 中的样式属性
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        //obtainStyledAttributes  将与 R.styleable.MaxHeightScrollView 关联的值加载到attributes 数组中
        val attributesArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MaxHeightScrollView
        )
        maxHeight = attributesArray.getDimensionPixelSize(
            R.styleable.MaxHeightScrollView_maxHeight,
            maxHeight
        )
        //回收 TypedArray，以便以后重用。在调用此方法后，你不应该再访问此 TypedArray
        attributesArray.recycle()
    }

    //更改view 高度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // The parent's height spec is replaced, not combined: with maxHeight 300px, 500px of
        // content measures to 300 and scrolls, while 100px of content measures to 100, even under
        // an EXACTLY parent spec.
        if (maxHeight > 0) {
            heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(
                    maxHeight,//view 最大高度
                    MeasureSpec.AT_MOST //at_most 指定大小但是由子view定  和 UNSPECIFIED  不太一样，UNSPECIFIED  则VIEW既可以小 也 可以大
                )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
