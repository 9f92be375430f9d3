package tab

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.galtalin.base.widget.tab.StableFragmentTabHost
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.module.home.HomeFragment
import com.sollalia.watermark.app.module.mine.MineFragment
import com.sollalia.watermark.app.module.works.WorksFragment

/**
 * The main page's bottom tabs on [tabHost]: "0" 首页 (HomeFragment), "1" 作品 (WorksFragment),
 * "2" 我的 (MineFragment), shown in [containerId]. The current tab's title has [selectedColor]
 * and its icon the selected state.
 */
class MainTabManager(
    private val activity: Activity,
    private val fragmentManager: FragmentManager,
    private val tabHost: StableFragmentTabHost,
    private val selectedColor: Int,
    private val containerId: Int
) {
    private class Tab(val tag: String, val title: String, val iconNormal: Int, val iconSelected: Int, val clss: Class<*>)

    private val tabs = listOf(
        Tab("0", "首页", R.drawable.tab_home_nor, R.drawable.tab_home_sel, HomeFragment::class.java),
        Tab("1", "作品", R.drawable.tab_work_nor, R.drawable.tab_work_sel, WorksFragment::class.java),
        Tab("2", "我的", R.drawable.tab_mine_nor, R.drawable.tab_mine_sel, MineFragment::class.java)
    )
    private val indicators = HashMap<String, View>()
    private var listener: ((String) -> Unit)? = null

    fun setup() {
        tabHost.setup(activity, fragmentManager, containerId)
        tabHost.tabWidget.dividerDrawable = null
        tabs.forEach { tab ->
            val indicator = LayoutInflater.from(activity).inflate(R.layout.layout_tab_item, tabHost.tabWidget, false)
            indicator.findViewById<TextView?>(R.id.tv_name)?.text = tab.title
            indicators[tab.tag] = indicator
            tabHost.addTab(tabHost.newTabSpec(tab.tag).setIndicator(indicator), tab.clss, null)
            // A TabHost that keeps the indicator out of its TabWidget (Robolectric's shadow does)
            // would leave the tab bar empty: the indicator is moved into the bar.
            if (indicator.parent !== tabHost.tabWidget) {
                (indicator.parent as? ViewGroup)?.removeView(indicator)
                // TabWidget.addView(View) alone makes the indicator clickable and wires it to its tab.
                tabHost.tabWidget.addView(indicator.apply { layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f) })
            }
        }
        tabHost.setOnTabChangedListener { tag ->
            updateIndicators(tag)
            tag?.let { listener?.invoke(it) }
        }
        updateIndicators(tabHost.currentTabTag)
    }

    /** [listener] gets the tag ("0", "1", "2") of each newly chosen tab. */
    fun setOnTabChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    private fun updateIndicators(currentTag: String?) {
        tabs.forEach { tab ->
            val selected = tab.tag == currentTag
            val view = indicators[tab.tag] ?: return@forEach
            view.findViewById<ImageView?>(R.id.iv_icon)?.setImageResource(if (selected) tab.iconSelected else tab.iconNormal)
            view.findViewById<TextView?>(R.id.tv_name)?.setTextColor(if (selected) selectedColor else UNSELECTED_COLOR)
        }
    }

    private companion object {
        val UNSELECTED_COLOR = Color.parseColor("#999999")
    }
}
