package bindingadapter

import androidx.databinding.BindingAdapter

import com.sollalia.watermark.app.widget.SettingItem

/**
 * Binding adapters of the app's SettingItem row.
 */
object SettingItemBindingAdapter {

    @JvmStatic
    @BindingAdapter("title")
    fun setTitle(item: SettingItem, title: String?) = item.setTitle(title)

    @JvmStatic
    @BindingAdapter("titleColor")
    fun setTitleColor(item: SettingItem, color: Int) = item.setTitleColor(color)

    @JvmStatic
    @BindingAdapter("itemBackground")
    fun setItemBackground(item: SettingItem, color: Int) = item.setItemBackground(color)

    @JvmStatic
    @BindingAdapter("showIcon")
    fun setShowIcon(item: SettingItem, show: Boolean) = item.setShowIcon(show)

    @JvmStatic
    @BindingAdapter("showArrow")
    fun setShowArrow(item: SettingItem, show: Boolean) = item.setShowArrow(show)

    @JvmStatic
    @BindingAdapter("showDivider")
    fun setShowDivider(item: SettingItem, show: Boolean) = item.setShowDivider(show)

    @JvmStatic
    @BindingAdapter("leftIcon")
    fun setLeftIcon(item: SettingItem, resId: Int) = item.setLeftIcon(resId)

    @JvmStatic
    @BindingAdapter("arrowRes")
    fun setArrowRes(item: SettingItem, resId: Int) = item.setArrowRes(resId)

    /**
     * The text on the right of the row (a value such as the remaining count, or an address).
     */
    @JvmStatic
    @BindingAdapter("subtitle")
    fun setSubtitle(item: SettingItem, text: String?) = item.setSubtitle(text)

    @JvmStatic
    @BindingAdapter("subtitleColor")
    fun setSubtitleColor(item: SettingItem, color: Int) = item.setSubtitleColor(color)

    /**
     * Colour of the right-hand text's hint, shown while the text is empty.
     */
    @JvmStatic
    @BindingAdapter("hintColor")
    fun setHintColor(item: SettingItem, color: Int) = item.setHintColor(color)
}
