/*
 * Appends a string to a TextView as a single clickable link that can have its own colour. The span
 * forwards taps to the optional callback, and the TextView gets LinkMovementMethod so that taps
 * reach the span.
 */
package com.sollalia.watermark.app.data.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt

object  TextViewBindingAdapter {
    fun append(textView: TextView, info: String, @ColorInt color: Int? = null, actionClick: (() -> Unit)? = null){
        val spannableString = SpannableString(info)
        val clickableSpan = object: ClickableSpan(){
            override fun onClick(widget: View) {
                actionClick?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                // This override does not call super, so the default link colour and underline are
                // never applied; with a null color the text keeps the TextView's own paint.
                if (color != null) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }
        }
        // The span covers the whole string, and the exclusive flags keep text inserted at either
        // edge out of the link.
        spannableString.setSpan(clickableSpan, 0, info.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.append(spannableString)
    }
}
