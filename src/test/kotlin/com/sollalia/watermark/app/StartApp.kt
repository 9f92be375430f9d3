/*
 * Runs the app's start under Robolectric with MakerServerStandIn and ParseServiceStandIn started.
 * start() wraps run() in try/finally, so both servers are stopped even when run throws. run builds
 * the launcher activity and advances the main looper by 6 s. If the launcher started another
 * activity, run builds that one too. It then prints the visible texts of the resulting screen and
 * draws it into a PNG.
 */
package com.sollalia.watermark.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.MakerServerStandIn
import stubserver.ParseServiceStandIn
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric (its host here): `mvn -B test -Dtest=StartApp`. Not a test
 * (surefire's default patterns leave it out): it starts the stand-in servers on this machine
 * (stubs/stubserver) and points the app at them, launches the manifest's launcher activity, lets
 * the splash run on to the next screen, prints what that screen shows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val maker = MakerServerStandIn.start()
        val parser = ParseServiceStandIn.start()
        // Set before any activity is built, so app code that reads this property during start gets
        // parser.url.
        System.setProperty(com.galtalin.lib.utils.SimpleHttpUtil.Builder.URL_PROPERTY, parser.url)
        try {
            run()
        } finally {
            parser.stop()
            maker.stop()
        }
    }

    private fun run() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        println("launcher: ${launcher.name}")
        // setup() takes the activity through create, start, resume and makes it visible.
        val splash = Robolectric.buildActivity(launcher, launch).setup()
        // idleFor moves the main looper's clock 6 s ahead and runs every task posted with a delay
        // up to then, so a timed splash gets to start its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Robolectric only records the started intent; the next screen is built here from its
        // component's class name.
        val next = shadowOf(splash.get()).nextStartedActivity
        var screen: Activity = splash.get()
        if (next != null) {
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            screen = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        println("screen: ${screen.javaClass.name}")
        val root = screen.window.decorView
        printTexts(root, "  ")
        // An explicit 720×1280 measure and layout give the decor view a size to draw into,
        // whatever size Robolectric's display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The start.png system property overrides the output path; the default is relative to the
        // working directory.
        val out = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: $out")
    }

    /**
     * Depth-first; an INVISIBLE or GONE view hides its whole subtree. The indent never grows, so
     * the output is flat.
     */
    private fun printTexts(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) println("$indent${v.javaClass.simpleName}: ${v.text}")
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i), indent)
    }
}
