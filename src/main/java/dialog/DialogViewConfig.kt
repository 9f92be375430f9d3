package dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.galtalin.lib.R

/** What a page's loading dialog looks like. */
class DialogViewConfig {

    /** The dialog is shown in [fragment] from the layout [viewId]; a click on it goes to [onViewClickListener]. */
    class Config(
        val fragment: Fragment,
        val onViewClickListener: View.OnClickListener? = null,
        val viewId: Int = R.layout.ahzx_dialog_loading
    )
}
