/*
 * Robolectric tests of the start. The EndScreens rule ends each test's activities and resets
 * WorksFragment's selected tab, so tests do not leak into each other. idle moves only the main
 * looper's clock. The tests check that the splash hands over to MainActivity, that taps and a
 * ChangeTabEvent switch fragment, index and title colours, and that back needs two presses within
 * two seconds.
 */
package com.sollalia.watermark.app

import android.os.Looper
import android.widget.TabHost
import android.widget.TextView
import com.sollalia.watermark.app.data.event.ChangeTabEvent
import com.sollalia.watermark.app.module.home.HomeFragment
import com.sollalia.watermark.app.module.main.MainActivity
import com.sollalia.watermark.app.module.mine.MineFragment
import com.sollalia.watermark.app.module.splash.SplashActivity
import com.sollalia.watermark.app.module.works.WorksFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: splash → main screen, its three tabs, and leaving it with back. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule val endScreens = EndScreens()

    /**
     * Looper time only; the wall clock does not move.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun splashRunsOnToMainActivity() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(splash.isFinishing)
        // Six seconds of looper time, after which the splash must have started MainActivity and be
        // finishing.
        idle(6)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tabsSwitchByTapAndByChangeTabEvent() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = main.findViewById<TabHost>(R.id.tabhost)
        // single throws unless exactly one fragment is visible, so each check also proves the
        // other tabs are hidden.
        fun shown() = main.supportFragmentManager.fragments.single { it.isVisible }.javaClass
        assertEquals(HomeFragment::class.java, shown())
        fun title(i: Int) = host.tabWidget.getChildTabViewAt(i).findViewById<TextView>(R.id.tv_name)
        // The order 1, 2, 0 makes every click a real tab change and ends back on the first tab.
        // The expected colours are 0xFF0060FF for the chosen title and 0xFF999999,
        // MainTabManager's unselected colour, for the rest.
        listOf(1 to WorksFragment::class.java, 2 to MineFragment::class.java, 0 to HomeFragment::class.java).forEach { (i, page) ->
            assertTrue(host.tabWidget.getChildTabViewAt(i).performClick())
            idle()
            assertEquals(page, shown())
            assertEquals(i, MainActivity.getCurrentTabIndex())
            (0..2).forEach { assertEquals(if (it == i) 0xFF0060FF.toInt() else 0xFF999999.toInt(), title(it).currentTextColor) }
        }
        // Posted on the default bus; the test expects tab 2 afterwards.
        EventBus.getDefault().post(ChangeTabEvent(2, 0))
        idle()
        assertEquals(MineFragment::class.java, shown())
        assertEquals(2, MainActivity.getCurrentTabIndex())
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishesOnceDoesNot() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // A real sleep, since idleFor would not move the wall clock. At 2100 ms the first press
        // has expired, so the second counts as a new first press and only the third, right after,
        // finishes.
        Thread.sleep(2100) // MainActivity reads the wall clock
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
