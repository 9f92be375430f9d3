package actionbar

import android.view.View
import com.sollalia.watermark.app.R

/**
 * The app's one helper for the pages' action bar (widget.ActionBar, layout view_action_bar):
 * click actions for its back button and its right-hand button.
 */
object ActionBarUtil {

    @JvmStatic
    fun setOnBackClick(actionBar: View, action: () -> Unit) {
        actionBar.findViewById<View>(R.id.view_action_bar_img_back)?.setOnClickListener { action() }
    }

    @JvmStatic
    fun setBackClick(actionBar: View, action: () -> Unit) = setOnBackClick(actionBar, action)

    @JvmStatic
    fun setRightClick(actionBar: View, action: () -> Unit) {
        // The right-hand text is a button that takes its own clicks, so each part gets the action.
        listOf(R.id.view_action_bar_right, R.id.view_action_bar_right_img, R.id.view_action_bar_right_text)
            .forEach { id -> actionBar.findViewById<View>(id)?.setOnClickListener { action() } }
    }
}
