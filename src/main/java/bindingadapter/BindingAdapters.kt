package bindingadapter

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide

/**
 * The app's general binding adapters (click, visibility, images, layout style). The binding
 * classes call them statically; a trailing null stands for an attribute the layout leaves unset.
 */
object BindingAdapters {

    /**
     * Sets the click listener. With a throttle, a click within throttleMs of the last accepted
     * one is dropped; without one every click is passed on.
     */
    @JvmStatic
    @BindingAdapter(value = ["onClick", "clickThrottle"], requireAll = false)
    fun bindOnClick(view: View, listener: View.OnClickListener?, throttleMs: Long?) {
        if (listener == null || throttleMs == null || throttleMs <= 0) {
            view.setOnClickListener(listener)
            return
        }
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= throttleMs) {
                last = now
                listener.onClick(it)
            }
        }
    }

    /**
     * visible false hides the view (INVISIBLE when keepSpace is true, else GONE); gone true or
     * invisible true hide it whatever visible says.
     */
    @JvmStatic
    @BindingAdapter(value = ["visible", "gone", "invisible", "keepSpace"], requireAll = false)
    fun setVisible(view: View, visible: Boolean?, gone: Boolean?, invisible: Boolean?, keepSpace: Boolean?) {
        view.visibility = when {
            gone == true -> View.GONE
            invisible == true -> View.INVISIBLE
            visible == false -> if (keepSpace == true) View.INVISIBLE else View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Loads url with Glide; the placeholder shows while loading and when url is null, the error
     * drawable (or else the placeholder) when loading fails.
     */
    @JvmStatic
    @BindingAdapter(value = ["imageUrl", "placeholder", "error"], requireAll = false)
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?) {
        Glide.with(view).load(url)
            .placeholder(placeholder)
            .fallback(placeholder)
            .error(error ?: placeholder)
            .into(view)
    }

    /**
     * 0 (no resource) clears the image.
     */
    @JvmStatic
    @BindingAdapter("imageRes")
    fun setImageRes(view: ImageView, resId: Int) {
        if (resId == 0) view.setImageDrawable(null) else view.setImageResource(resId)
    }

    /**
     * Matches a remote style value against the layout's hidden/selected/disabled styles: the view
     * is GONE for hiddenStyle, selected for selectedStyle and disabled for disabledStyle. Unset
     * styles leave the view as it is.
     */
    @JvmStatic
    @BindingAdapter(value = ["layoutStyle", "hiddenStyle", "selectedStyle", "disabledStyle"], requireAll = false)
    fun bindLayoutStyle(view: View, style: Int?, hiddenStyle: Int?, selectedStyle: Int?, disabledStyle: Int?) {
        if (style == null) return
        if (hiddenStyle != null) view.visibility = if (style == hiddenStyle) View.GONE else View.VISIBLE
        if (selectedStyle != null) view.isSelected = style == selectedStyle
        if (disabledStyle != null) view.isEnabled = style != disabledStyle
    }
}
