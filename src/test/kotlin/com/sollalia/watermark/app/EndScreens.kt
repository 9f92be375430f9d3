package com.sollalia.watermark.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.bumptech.glide.Glide
import com.sollalia.watermark.app.module.works.WorksFragment
import org.junit.rules.ExternalResource
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Ends, when a test ends, the activities it started (paused, stopped, destroyed, their windows
 * removed) and Glide's loads, so that no frame, picture load or list update of one test's screens
 * runs in the next test's looper.
 */
class EndScreens : ExternalResource() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Each live activity and how far it came: 1 created, 2 started, 3 resumed. */
    private val phase = LinkedHashMap<Activity, Int>()

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { phase[activity] = 1 }
        override fun onActivityStarted(activity: Activity) { phase[activity] = 2 }
        override fun onActivityResumed(activity: Activity) { phase[activity] = 3 }
        override fun onActivityPaused(activity: Activity) { phase[activity] = 2 }
        override fun onActivityStopped(activity: Activity) { phase[activity] = 1 }
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) { phase.remove(activity) }
    }

    override fun before() {
        WorksFragment.setSelectedTab(0) // process-wide, moved by earlier tests' screens; a new process starts on the first page
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    override fun after() {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        phase.keys.toList().asReversed().forEach { activity ->
            if (phase[activity] == 3) instrumentation.callActivityOnPause(activity)
            if (phase[activity] == 2) ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performStop",
                ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "test ended"))
            instrumentation.callActivityOnDestroy(activity)
            val decor = activity.window.decorView
            if (decor.isAttachedToWindow) activity.windowManager.removeViewImmediate(decor)
        }
        app.unregisterActivityLifecycleCallbacks(callbacks)
        Glide.tearDown()
    }
}
