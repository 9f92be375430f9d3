/*
 * Maps the layout attributes of the ActionBar widget to its setters, so data binding can set its
 * back icon, back-button visibility, title and right-hand text.
 */
package bindingadapter

import androidx.databinding.BindingAdapter

import com.sollalia.watermark.app.widget.ActionBar

/**
 * Binding adapters of the app's ActionBar widget.
 */
object ActionBarUtil {

    /**
     * The image of the back button.
     */
    @JvmStatic
    @BindingAdapter("backgroundRes")
    fun setBackgroundRes(actionBar: ActionBar, resId: Int) = actionBar.setBackIcon(resId)

    @JvmStatic
    @BindingAdapter("showBack")
    fun setShowBack(actionBar: ActionBar, show: Boolean) = actionBar.setShowBack(show)

    @JvmStatic
    @BindingAdapter("title")
    fun setTitle(actionBar: ActionBar, title: String?) = actionBar.setTitle(title)

    @JvmStatic
    @BindingAdapter("rightText")
    fun setRightText(actionBar: ActionBar, text: String?) = actionBar.setRightText(text)
}
