/*
 * Drives the editor screen as a user would, over a single 4-second clip. A menu item opens a
 * panel, its controls are moved by touch events, and the panel's confirm writes the change through
 * the SDK, where it is read back from the timeline's clip. Each confirmed panel or immediate
 * action adds one history entry, so the play bar's undo steps the clip back one change at a time.
 * The fixed screen qualifier gives views real sizes, which slide and the orientation touch need to
 * turn values into positions.
 */
package com.sollalia.watermark.app.audioeditor

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.huawei.hms.audioeditor.sdk.AudioParameters
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset
import com.huawei.hms.audioeditor.sdk.history.HistoryManager
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption
import com.huawei.hms.audioeditor.ui.api.AudioInfo
import com.huawei.hms.audioeditor.ui.api.HAEUIManager
import com.huawei.hms.audioeditor.ui.common.widget.SpatialOrientationView
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveTrackView
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The editor's panels that change a clip, through the screen: menu item, panel, confirm, SDK, undo. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ChangePanelsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: AudioClipsActivity

    /**
     * Advances the main looper's clock by ms and runs whatever was posted in that time; every UI
     * step below is followed by it.
     */
    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun wav(name: String, ms: Int): String {
        // The file is stereo at 44.1 kHz, so 4000 ms gives 176400 frames of 4 bytes each.
        val frames = 44100 * ms / 1000
        val b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + frames * 4).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(2).putInt(44100).putInt(44100 * 4).putShort(4).putShort(16)
            .put("data".toByteArray()).putInt(frames * 4)
        // The left channel is a sawtooth from 0 to 19900 in steps of 100, repeating every 200
        // frames; the right channel is silent.
        repeat(frames) { b.putShort((it % 200 * 100).toShort()).putShort(0) }
        return File(app.filesDir, name).apply { writeBytes(b.array()) }.path
    }

    /**
     * Read from the SDK singleton on each access, so it reflects the timeline after every edit and
     * undo.
     */
    private val clips get() = HuaweiAudioEditor.getInstance().timeLine.allAudioLane.flatMap { it.assets }
    /**
     * single() fails the test whenever an edit leaves other than exactly one clip.
     */
    private val clip get() = clips.single() as HAEAudioAsset

    @Before
    fun open() {
        // History is shared across tests, so it is cleared here; otherwise the undo counts in each
        // test would not land exactly on the original clip.
        HistoryManager.getInstance().clearHistory()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val option = AudioEditorLaunchOption.Builder()
            .setFilePaths(arrayListOf(AudioInfo(wav("clip.wav", 4000)).apply { audioName = "clip.wav" })).build()
        // The launch only records a started intent on the host. The editor activity is then built
        // from that intent, so it receives the same launch option.
        HAEUIManager.getInstance().launchEditorActivity(host, option)
        activity = Robolectric.buildActivity(AudioClipsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // The clip's waveform loads in the background. Its track view appearing marks the editor
        // as ready, with a 10 s limit.
        while (System.currentTimeMillis() < end && views(WaveTrackView::class.java).isEmpty()) {
            idle(50)
            Thread.sleep(10)
        }
        idle(500)
    }

    /**
     * Searches the view tree depth-first and collects every view of the given type.
     */
    private fun <T : View> views(type: Class<T>, v: View = activity.window.decorView): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v))
        v is ViewGroup -> (0 until v.childCount).flatMap { views(type, v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the menu item named [label], scrolling the menu to it. */
    private fun menu(label: Int) {
        val rv = activity.findViewById<RecyclerView>(R.id.rv_menu_edit)
        for (pos in 0 until rv.adapter!!.itemCount) {
            // RecyclerView binds holders only for visible rows, so each position is scrolled into
            // view before its label is read.
            rv.scrollToPosition(pos)
            idle(50)
            val item = rv.findViewHolderForAdapterPosition(pos)?.itemView?.findViewById<TextView>(R.id.tv_menu_item)
            if (item?.text == activity.getString(label)) {
                item.performClick()
                idle()
                return
            }
        }
        // Fails loudly when no item carries the label, instead of silently doing nothing.
        throw AssertionError("no menu item ${activity.getString(label)}")
    }

    private fun undo() {
        val bar = views(DefaultPlayControlView::class.java).single()
        (DefaultPlayControlView::class.java.getDeclaredField("undoButton").apply { isAccessible = true }.get(bar) as View).performClick()
        idle()
    }

    /** The panel now shown under the lanes. */
    private fun panel(): View = activity.supportFragmentManager.findFragmentById(R.id.audio_menu_item_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun confirm() {
        // iv_panel_sure is the panel's confirm, and the change reaches the clip only when it is
        // clicked.
        panel().findViewById<View>(R.id.iv_panel_sure).performClick()
        idle()
    }

    /** Drags the panel's bar [id] to [progress], as a finger would. */
    private fun slide(id: Int, progress: Int) {
        val bar = panel().findViewById<SeekBar>(id)
        val avail = bar.width - bar.paddingLeft - bar.paddingRight
        // Maps progress linearly onto the track between the paddings. For example, with min 0, max
        // 200 and 400 px of track, progress 150 lands 300 px right of the left padding.
        val x = bar.paddingLeft + (progress - bar.min) * avail / (bar.max - bar.min).toFloat()
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
        // The touch must land exactly on the wanted value, or the rest of the test would check a
        // different setting.
        assertEquals(progress, bar.progress)
    }

    /** Taps the item named [label] in the panel's list [id]. */
    private fun pick(id: Int, label: Int) {
        val list = panel().findViewById<RecyclerView>(id)
        val item = views(TextView::class.java, list).first { it.text == activity.getString(label) }
        (item.parent as ViewGroup).findViewById<View>(R.id.iv_icon).performClick()
        idle()
    }

    /** Puts the play cursor at [ms], as scrolling the timeline does. */
    private fun cursor(ms: Long) {
        // The ViewModel is scoped to the activity, so this is the same instance the screen reads
        // its cursor from.
        ViewModelProvider(activity)[EditPreviewViewModel::class.java].seekTo(ms)
        idle()
    }

    @Test
    fun volumeSpeedAndPitchFollowTheirPanelsAndUndo() {
        menu(R.string.volume)
        slide(R.id.sb_volume, 150)
        confirm()
        // Volume bar progress 150 is stored as 1.5.
        assertEquals(1.5f, clip.volume, 1e-6f)

        menu(R.string.sonic_pitch)
        slide(R.id.sb_speed, 20)
        // Speed progress 20 becomes 2.0 and pitch progress 15 becomes 1.5, and both are applied by
        // one confirm.
        slide(R.id.sb_pitch, 15)
        confirm()
        // speed 2.0 plays the clip in half its time, so it takes half its place on the timeline
        assertEquals(0L to 2000L, clip.startTime to clip.endTime)
        assertEquals(2f, clip.speed, 1e-6f)
        assertEquals(1.5f, HuaweiAudioEditor.getInstance().timeLine.allAudioLane[0].getPitch(0), 1e-6f)

        // One undo reverts both speed and pitch, because they came from a single confirm; the
        // second undo reverts the volume.
        undo()
        assertEquals(0L to 4000L, clip.startTime to clip.endTime)
        assertEquals(1f, clip.pitch, 1e-6f)
        undo()
        assertEquals(1f, clip.volume, 1e-6f)
    }

    @Test
    fun fadesEqualizerVoiceEffectAndOrientationAreStoredOnTheClip() {
        menu(R.string.fade_in_and_out)
        slide(R.id.sb_fade_in, 10)
        slide(R.id.sb_fade_out, 5)
        confirm()
        // The fade bars count in tenths of a second: 10 gives 1000 ms and 5 gives 500 ms.
        assertEquals(1000 to 500, clip.fadeInTimeMs to clip.fadeOutTimeMs)

        menu(R.string.equilibrium)
        // tv_balance_pops is a preset that sets equalizer mode 1 with the gains in
        // AudioParameters.EQUALIZER_POP_VALUE.
        panel().findViewById<View>(R.id.tv_balance_pops).performClick()
        confirm()
        assertEquals(1, clip.requestParas.eqModule)
        assertArrayEquals(AudioParameters.EQUALIZER_POP_VALUE, clip.requestParas.getsEQLGain())

        menu(R.string.change_of_voice)
        pick(R.id.rv_voice_type, R.string.female_voice)
        confirm()
        assertEquals(1.44f, clip.soundType, 1e-6f)

        menu(R.string.menu_name_effect)
        // Tab 1 fills the same list with environment effects, so the item below is again looked up
        // in rv_voice_type.
        panel().findViewById<TabLayout>(R.id.tl_type).getTabAt(1)!!.select()
        idle()
        pick(R.id.rv_voice_type, R.string.environment_tel)
        confirm()
        assertEquals(1 to 1, clip.requestParas.etModule to clip.requestParas.environmentType)

        menu(R.string.spatial_orientation)
        val front = panel().findViewById<SpatialOrientationView>(R.id.front)
        // right of the centre by half the radius, up by a quarter of it
        val r = minOf(front.width - front.paddingLeft - front.paddingRight, front.height - front.paddingTop - front.paddingBottom) / 2f
        val x = front.width / 2f + r / 2
        val y = front.height / 2f - r / 4
        front.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        front.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        confirm()
        val point = clip.orientation!!
        assertEquals(0.5f, point.x, 0.02f)
        assertEquals(0.25f, point.y, 0.02f)

        // Five confirms made five entries, so undoing all of them returns each setting to its
        // default.
        repeat(5) { undo() }
        assertEquals(0 to 0, clip.fadeInTimeMs to clip.fadeOutTimeMs)
        assertEquals(0, clip.requestParas.eqModule)
        assertEquals(0f, clip.soundType)
        assertEquals(0, clip.requestParas.etModule)
        assertNull(clip.orientation)
    }

    @Test
    fun splitCopyAndDeleteChangeTheClipsAndUndo() {
        val original = clip.uuid
        // Splitting uses the play cursor, so 1500 cuts the clip into 0–1500 and 1500–4000, with no
        // panel to confirm.
        cursor(1500)
        menu(R.string._splits)
        assertEquals(listOf(0L to 1500L, 1500L to 4000L), clips.map { it.startTime to it.endTime })
        undo()
        assertEquals(1, clips.size)

        menu(R.string._duplicating)
        panel().findViewById<View>(R.id.img_only_copy_audio).performClick()
        confirm()
        assertEquals(2, clips.size)
        // the copy is now the selected clip: delete removes it
        val copy = ViewModelProvider(activity)[EditPreviewViewModel::class.java].selectedAssetUuid.value
        menu(R.string._delete)
        assertEquals(listOf(original), clips.map { it.uuid })
        // The first undo brings the deleted copy back; the second undoes the copy itself.
        undo()
        assertEquals(setOf(original, copy), clips.map { it.uuid }.toSet())
        undo()
        assertEquals(listOf(original), clips.map { it.uuid })
    }

    @Test
    fun splitWithTheCursorAtTheClipsEndShowsItsMessage() {
        // With the cursor at the clip's end there is nothing to cut, so the clip stays whole and
        // the no_split message is shown.
        cursor(4000)
        menu(R.string._splits)
        assertEquals(1, clips.size)
        // The toast uses a custom view, so its text is read from that view's content field.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.content)
        assertEquals(activity.getString(R.string.no_split), toast.text)
    }
}
