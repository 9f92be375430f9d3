/*
 * Drives the whole audio editor activity under Robolectric, opened the way a host app opens it and
 * fed generated WAV tones. launch() builds the launch option from file paths and starts the editor
 * through the UI manager. It then builds the started intent into an activity and waits until a
 * waveform view shows for each .wav path. Tests act through views, touch events, the editor's view
 * models and the SDK's timeline singleton. They check both what is drawn (the WaveTrackView
 * instances found by views()) and what the timeline holds. setUp() clears the singleton undo
 * history, which would otherwise carry over from one test to the next.
 */
package com.sollalia.watermark.app.audioeditor

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset
import com.huawei.hms.audioeditor.sdk.history.HistoryManager
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption
import com.huawei.hms.audioeditor.ui.api.AudioExportCallBack
import com.huawei.hms.audioeditor.ui.api.AudioInfo
import com.huawei.hms.audioeditor.ui.api.HAEUIManager
import com.huawei.hms.audioeditor.ui.common.utils.DateTimeUtil
import com.huawei.hms.audioeditor.ui.common.widget.dialog.ConfirmDialog
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsViewModel
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView
import com.huawei.hms.audioeditor.ui.editor.export.AudioExportActivity
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MLTimelineView
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveTrackView
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.concurrent.thread

/** The audio editor screen as a host app opens it (HAEUIManager → AudioClipsActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AudioEditorScreenTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A square tone of [period] frames (L ±[level], R 1000). */
    private fun wav(name: String, ms: Int, period: Int = 100, level: Int = 3000): String {
        // For example, 600 ms gives 26460 frames and 105840 data bytes.
        val frames = 44100 * ms / 1000
        val b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + frames * 4).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(2).putInt(44100).putInt(44100 * 4).putShort(4).putShort(16)
            .put("data".toByteArray()).putInt(frames * 4)
        // The left channel is +level for the first period / 2 frames of each period and -level for
        // the rest; the right channel stays at 1000. With a period of 37 that is 18 frames high
        // and 19 low.
        repeat(frames) { b.putShort((if (it % period < period / 2) level else -level).toShort()).putShort(1000) }
        return File(app.filesDir, name).apply { writeBytes(b.array()) }.path
    }

    /**
     * The predicate is checked before each 20 ms step of fake time. A predicate that is always
     * false simply waits the given number of real seconds.
     */
    private fun idleUntil(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        // Always advances 100 ms more after the loop, so work posted by the last step also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Depth-first, including the root, and it stops descending at a match.
     */
    private fun <T : View> views(v: View, type: Class<T>): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * The clips the screen draws, which can differ from the timeline's assets until the views are
     * refreshed.
     */
    private fun clips(activity: Activity) = views(activity.window.decorView, WaveTrackView::class.java)

    /**
     * Taps the first TextView whose text is exactly the string; it throws if none is found.
     */
    private fun click(activity: Activity, text: String) =
        views(activity.window.decorView, TextView::class.java).first { it.text == text }.performClick()

    private val timeLine get() = HuaweiAudioEditor.getInstance().timeLine

    private fun open(vararg paths: String, exportPath: String? = null): AudioClipsActivity = launch(*paths, exportPath = exportPath).get()

    private fun launch(vararg paths: String, exportPath: String? = null): ActivityController<AudioClipsActivity> {
        // The audio name is set to the file's name, which the tests later compare.
        val files = ArrayList(paths.map { AudioInfo(it).apply { audioName = File(it).name } })
        // exportPath stays null unless a test passes one.
        val option = AudioEditorLaunchOption.Builder().setFilePaths(files).setExportPath(exportPath).build()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HAEUIManager.getInstance().launchEditorActivity(host, option)
        val controller = Robolectric.buildActivity(AudioClipsActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Only .wav paths are expected to become clips, so launching with a non-audio file waits
        // for none.
        idleUntil { clips(controller.get()).size >= paths.count { it.endsWith(".wav") } }
        return controller
    }

    @Before
    fun setUp() {
        HistoryManager.getInstance().clearHistory()
    }

    @Test
    fun openingWithTwoFilesGivesTwoClipsWithWaveforms() {
        val activity = open(wav("a.wav", 1000), wav("b.wav", 600))
        // Sorted, because the order of views found follows the layout, not the order of import.
        assertEquals(listOf("a.wav", "b.wav"), clips(activity).map { (it.asset as HAEAudioAsset).audioName }.sorted())
        // Every drawn clip's asset must have a non-empty audioList.
        assertTrue(clips(activity).all { (it.asset as HAEAudioAsset).audioList.isNotEmpty() })
        // Each of the two files gets a lane of its own.
        assertEquals(2, timeLine.allAudioLane.count { it.assets.isNotEmpty() })
    }

    @Test
    fun playAdvancesTheTimeAndStopsAtTheEnd() {
        val activity = open(wav("a.wav", 400), wav("b.wav", 300))
        val clipsModel = ViewModelProvider(activity)[AudioClipsViewModel::class.java]
        val progress = mutableListOf<Long>()
        // Records every progress value posted, including the -1 this test takes as the end of
        // play.
        clipsModel.progress.observeForever { progress += it }
        val bar = activity.findViewById<DefaultPlayControlView>(R.id.top_play_control_view)
        activity.findViewById<View>(R.id.iv_menu_back).performClick() // no clip selected: the whole timeline plays
        shadowOf(Looper.getMainLooper()).idle()
        val seen = mutableListOf<Long>()
        // Child 1 of the play bar is taken as the play button; a change in the bar's layout breaks
        // this index.
        bar.getChildAt(1).performClick()
        // Samples the timeline time on every step until progress posts -1.
        idleUntil { seen += timeLine.currentTime; progress.lastOrNull() == -1L }
        // At least one rise between samples, and a sample of 200 ms or more, show the playhead
        // really moved.
        assertTrue(seen.zipWithNext().any { (x, y) -> y > x } && seen.max() >= 200) // the time ran on
        assertEquals(0L, timeLine.currentTime) // and went back to where the play started
        assertEquals(-1L, progress.last())
        assertEquals(false, clipsModel.playing.value)
        assertEquals(false, bar.isPlaying)
    }

    @Test
    fun forwardAndRewindStopSteppingWhenTheirTouchIsCancelled() {
        val activity = open(wav("a.wav", 3000))
        val bar = activity.findViewById<DefaultPlayControlView>(R.id.top_play_control_view)
        // Sends a down, lets ms of fake time pass, sends the given end action and then runs 1 s
        // more. Any stepping still scheduled after the release would show in the time.
        fun hold(button: View, ms: Long, end: Int) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
            button.dispatchTouchEvent(MotionEvent.obtain(0, ms, end, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        }
        // Holding forward (child 2) for 550 ms must move the time by at least 500 ms.
        hold(bar.getChildAt(2), 550, MotionEvent.ACTION_UP)
        val held = timeLine.currentTime
        assertTrue(held >= 500)
        // A cancel right after the down on rewind (child 0) must not change the time.
        hold(bar.getChildAt(0), 0, MotionEvent.ACTION_CANCEL)
        assertEquals(held, timeLine.currentTime)
        hold(bar.getChildAt(2), 0, MotionEvent.ACTION_CANCEL)
        assertEquals(held, timeLine.currentTime)
    }

    @Test
    fun aRecreatedEditorKeepsEachClipOnce() {
        val editor = launch(wav("a.wav", 800), wav("b.wav", 600))
        editor.recreate()
        // Waits a full 2 s so any re-import that recreation sets off has time to finish.
        idleUntil(2) { false }
        // The timeline still holds two assets, not copies added again by the recreated activity.
        assertEquals(2, timeLine.allAudioLane.sumOf { it.assets.size })
        assertEquals(2, clips(editor.get()).size)
    }

    @Test
    fun addAudioThroughTheChooserAddsAClip() {
        val activity = open(wav("a.wav", 500), wav("b.wav", 500))
        // Returns to the main menu, where the add-audio item is.
        activity.findViewById<View>(R.id.iv_menu_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        click(activity, app.getString(R.string.add_audio))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.huawei.hms.audioeditor.chooseaudio", request.intent.action)
        assertEquals(1002, request.requestCode)
        val added = wav("c.wav", 700)
        // Delivers the chooser's result with the new path in the "audio_path_list" extra.
        shadowOf(activity).receiveResult(request.intent, 200, Intent().putStringArrayListExtra("audio_path_list", arrayListOf(added)))
        idleUntil { clips(activity).size == 3 }
        assertEquals(3, clips(activity).size)
        assertTrue(timeLine.allAudioLane.flatMap { it.assets }.any { it.path == added })
    }

    @Test
    fun aSelectedClipSplitThenUndo() {
        val activity = open(wav("a.wav", 1000), wav("b.wav", 2000))
        val bar = activity.findViewById<DefaultPlayControlView>(R.id.top_play_control_view)
        // Eight forward presses at 100 ms each give the 800 ms checked next.
        repeat(8) { bar.getChildAt(2).performClick(); shadowOf(Looper.getMainLooper()).idle() } // forward: 100 ms a press
        assertEquals(800L, timeLine.currentTime)
        val selected = ViewModelProvider(activity)[EditPreviewViewModel::class.java].selectedAssetUuid
        idleUntil { !selected.value.isNullOrEmpty() } // b.wav, imported last, is selected
        val a = clips(activity).first { (it.asset as HAEAudioAsset).audioName == "a.wav" }
        val lane = a.parent as ViewGroup
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) { // a tap on a.wav selects it
            // The touch is half a track width in from a.wav's right end, in lane coordinates. A
            // down followed by an up at the same spot is a tap.
            lane.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, a.width - a.trackWidth.toFloat() / 2, a.top + 10f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(a.asset.uuid, selected.value)
        click(activity, app.getString(R.string._splits))
        idleUntil { clips(activity).size == 3 }
        // Splitting at the 800 ms playhead turns the 1000 ms clip into 0-800 and 800-1000.
        assertEquals(listOf(0L to 800L, 800L to 1000L), timeLine.allAudioLane.first { it.assets.size == 2 }.assets.map { it.startTime to it.endTime })
        // The undo button is taken to be the bar's second-to-last child.
        bar.getChildAt(bar.childCount - 2).performClick() // undo
        idleUntil { clips(activity).size == 2 }
        assertEquals(2, clips(activity).size)
        assertEquals(app.getString(R.string.undo_split), ShadowToast.getLatestToast().view!!.let { views(it, TextView::class.java) }.first().text)
    }

    @Test
    fun backWithChangesOpensTheConfirmDialogWhichOutlivesARecreate() {
        val editor = launch(wav("a.wav", 500))
        editor.get().onBackPressed() // the clip's edit menu goes back to the main menu first
        shadowOf(Looper.getMainLooper()).idle()
        editor.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The first back with changes only shows the confirm dialog; the activity is not
        // finishing.
        assertTrue(editor.get().supportFragmentManager.findFragmentByTag("confirmDialog") is ConfirmDialog)
        assertTrue(!editor.get().isFinishing)
        // Recreation tests that the fragment manager restores the dialog fragment together with
        // its message and buttons.
        editor.recreate()
        idleUntil(1) { false }
        val dialog = (editor.get().supportFragmentManager.findFragmentByTag("confirmDialog") as ConfirmDialog).dialog as AlertDialog
        assertEquals(app.getString(R.string.select_to_export), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming the dialog starts the export activity.
        assertEquals(AudioExportActivity::class.java.name, shadowOf(editor.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun twoClipsRemovedFromALaneAtOnceLeaveOnlyTheOtherShown() {
        val activity = open(wav("a.wav", 500))
        val lane = timeLine.allAudioLane[0]
        // Appended straight on the lane at 600 and 1200 ms, so the views only learn of these
        // assets through refreshTrackState().
        lane.appendAudioAsset(wav("b.wav", 500), 600)
        lane.appendAudioAsset(wav("c.wav", 500), 1200)
        val preview = ViewModelProvider(activity)[EditPreviewViewModel::class.java]
        preview.refreshTrackState()
        idleUntil { clips(activity).size == 3 }
        // Index 2 is removed before index 1 so the second removal still hits the asset it means
        // to.
        lane.removeAsset(2)
        lane.removeAsset(1)
        preview.refreshTrackState()
        idleUntil(1) { false }
        // Only the first asset must still be drawn after both removals and one refresh.
        assertEquals(listOf(lane.assets[0].uuid), clips(activity).map { it.asset.uuid })
    }

    @Test
    fun aLongPressBesideTheClipTakesNoClipAndOneOnItTakesIt() {
        val activity = open(wav("a.wav", 500))
        val clip = clips(activity).single()
        val lane = clip.parent as ViewGroup
        val taken = ViewModelProvider(activity)[EditPreviewViewModel::class.java].filePathData
        fun press(x: Float) {
            lane.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, clip.top + 10f, 0))
            // The press lasts 600 ms both in event time and in real time, so it counts as long
            // either way it is measured.
            Thread.sleep(600)
            lane.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_MOVE, x, clip.top + 10f, 0))
            lane.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, x, clip.top + 10f, 0))
            idleUntil(1) { false }
        }
        // 50 px beyond the clip's view, where the press must take nothing.
        press(clip.width + 50f)
        assertEquals(null, taken.value)
        // The middle of the drawn track, where the long press must take the clip's uuid.
        press((clip.width - clip.trackWidth / 2).toFloat())
        assertEquals(clip.asset.uuid, taken.value)
    }

    @Test
    fun saveExportsAWavAsLongAsTheTimelineAndCallsTheCallback() {
        val exported = mutableListOf<AudioInfo>()
        // Collects every export the editor reports through the callback.
        HAEUIManager.getInstance().setCallback(AudioExportCallBack { exported += it })
        val dir = File(app.filesDir, "out").apply { mkdirs() }
        val activity = open(wav("a.wav", 1000), wav("b.wav", 1500), exportPath = dir.path)
        activity.findViewById<View>(R.id.tv_save).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AudioExportActivity::class.java.name, intent.component!!.className)
        val export = Robolectric.buildActivity(AudioExportActivity::class.java, intent).setup().get()
        idleUntil { exported.isNotEmpty() }
        val file = File(exported.single().audioPath)
        assertEquals(dir, file.parentFile)
        // The export is as long as the longer clip: 1500 * 441 / 10 = 66150 frames, times 4 bytes,
        // plus a 44-byte header.
        assertEquals(44L + 1500 * 441 / 10 * 4, file.length())
        val data = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(3000 + 3000, data.getShort(44).toInt()) // both clips mixed at the start
        // Byte 44 + 211680 is frame 52920, and 52920 % 100 = 20, which falls in the high half.
        // b.wav alone gives +3000 there.
        assertEquals(3000, data.getShort(44 + 44100 * 4 * 12 / 10).toInt()) // 1.2 s: the longer clip alone
        export.findViewById<View>(R.id.iv_export_play).performClick() // the export plays with its progress
        val bar = export.findViewById<android.widget.ProgressBar>(R.id.pb_export_play)
        idleUntil { bar.progress > 0 }
        // The progress must be above zero and no more than the export's 1500 ms.
        assertTrue(bar.progress in 1..1500)
    }

    /** Slices of the mix end where a clip starts or ends, so no audio is lost at a clip's edge. */
    @Test
    fun exportOfASplitClipAndALateClipEqualsTheMixOfTheTonesFrameByFrame() {
        val exported = mutableListOf<AudioInfo>()
        HAEUIManager.getInstance().setCallback(AudioExportCallBack { exported += it })
        // The tones use different periods and levels, so a shift of even a few frames, or a
        // dropped slice, changes the sum.
        val tones = listOf(wav("melody.wav", 3000, 37, 2000), wav("low.wav", 2500, 100, 1500), wav("late.wav", 1200, 61, 1000))
        val activity = open(tones[0], tones[1], exportPath = File(app.filesDir, "out").path)
        val preview = ViewModelProvider(activity)[EditPreviewViewModel::class.java]
        // The melody is split at 1700 ms, and the late tone is then added at 1010 ms.
        preview.setSelectedAssetUuid(timeLine.allAudioLane.flatMap { it.assets }.first { it.path == tones[0] }.uuid)
        preview.seekTo(1700)
        idleUntil(1) { false }
        click(activity, app.getString(R.string._splits))
        idleUntil { clips(activity).size == 3 }
        // Back to the main menu before adding audio, as in the chooser test.
        activity.findViewById<View>(R.id.iv_menu_back).performClick()
        preview.seekTo(1010)
        idleUntil(1) { false }
        click(activity, app.getString(R.string.add_audio))
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, 200, Intent().putStringArrayListExtra("audio_path_list", arrayListOf(tones[2])))
        idleUntil { clips(activity).size == 4 }
        // Three distinct starts: 0 for the melody and the low tone, 1010 ms for the late tone and
        // 1700 ms for the melody's second half.
        assertEquals(listOf(0L, 1010L, 1700L), timeLine.allAudioLane.flatMap { it.assets }.map { it.startTime }.distinct().sorted())
        activity.findViewById<View>(R.id.tv_save).performClick()
        Robolectric.buildActivity(AudioExportActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idleUntil { exported.isNotEmpty() }
        val mix = ByteBuffer.wrap(File(exported.single().audioPath).readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        val sources = tones.map { ByteBuffer.wrap(File(it).readBytes()).order(ByteOrder.LITTLE_ENDIAN) }
        // The late tone starts at frame 1010 * 441 / 10 = 44541.
        val starts = listOf(0, 0, 1010 * 441 / 10)
        var wrong = 0
        // 3000 * 441 / 10 = 132300 frames, the length of the melody and so of the mix.
        for (frame in 0 until 3000 * 441 / 10) {
            var expected = 0
            sources.forEachIndexed { i, src ->
                val at = 44 + (frame - starts[i]) * 4
                // A source adds to a frame only once it has started and before its data ends. at
                // uses the source's own header and frame offset.
                if (frame >= starts[i] && at < src.limit()) expected += src.getShort(at)
            }
            // Compares only the left channel of the mix. The largest sum, 2000 + 1500 + 1000, fits
            // a 16-bit sample without clipping.
            if (mix.getShort(44 + frame * 4).toInt() != expected) wrong++
        }
        assertEquals(0, wrong)
    }

    @Test
    fun aDragThatStartsOnAClipSeeksToTheTimeUnderThePlayheadAndATapOnItSelectsIt() {
        val activity = open(wav("a.wav", 3000))
        val scroll = activity.findViewById<MainHorizontalScrollView>(R.id.mainLayout)
        val ruler = activity.findViewById<MLTimelineView>(R.id.mainTimeLine)
        val clip = clips(activity).single()
        val (clipAt, scrollAt) = listOf(clip, scroll).map { IntArray(2).apply { it.getLocationInWindow(this) } }
        val x = clipAt[0] - scrollAt[0] + clip.width - clip.trackWidth.toFloat() + 100 // inside the clip, off its trim grips
        val y = clipAt[1] - scrollAt[1] + clip.height / 2f
        // The offset is subtracted, so a drag to the left scrolls the timeline forward.
        fun touch(action: Int, dx: Float, t: Long) = scroll.dispatchTouchEvent(MotionEvent.obtain(0, t, action, x - dx, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0f, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 20f * i, 300L * i) // slowly: no fling
        touch(MotionEvent.ACTION_UP, 200f, 3000)
        idleUntil(1) { false }
        // The time under the playhead is scrollX converted to ruler units and then to time, and
        // rounded.
        val expected = Math.round(scroll.scrollX / ruler.pixelsPerUnit * ruler.timePerUnit)
        assertTrue(scroll.scrollX >= 150 && expected > 0)
        assertEquals(expected, timeLine.currentTime)
        val bar = activity.findViewById<DefaultPlayControlView>(R.id.top_play_control_view)
        // The play bar's time text must begin with that time, formatted, followed by " /".
        assertTrue(views(bar, TextView::class.java).any { it.text.startsWith(DateTimeUtil.formatLocalTime(expected, false) + " /") })

        val preview = ViewModelProvider(activity)[EditPreviewViewModel::class.java]
        // Clears the selection so the next tap is the only thing that can select the clip.
        preview.setSelectedAssetUuid("")
        idleUntil(1) { false }
        assertTrue(clip.trackWidth > scroll.scrollX + 40) // the clip is still under the drag's start
        touch(MotionEvent.ACTION_DOWN, 0f, 4000)
        // A 50 ms tap at the drag's start must select the clip without moving the time.
        touch(MotionEvent.ACTION_UP, 0f, 4050)
        idleUntil(1) { false }
        assertEquals(clip.asset.uuid, preview.selectedAssetUuid.value)
        assertEquals(expected, timeLine.currentTime)
    }

    @Test
    fun lanesRebuiltOnAnotherThreadReachTheListsOnlyWithTheirNotifyOnTheMainThread() {
        val activity = open(wav("a.wav", 1000), wav("b.wav", 600))
        val lists = listOf(R.id.list_view, R.id.mute_recycler).map { activity.findViewById<RecyclerView>(it).adapter!! }
        val before = lists.map { it.itemCount }
        val added = wav("c.wav", 700)
        timeLine.appendAudioLane().appendAudioAsset(added, 0)
        // Refreshes the lanes from a background thread, and joins before checking.
        thread { ViewModelProvider(activity)[EditPreviewViewModel::class.java].refreshTrackState() }.join()
        // Right after the refresh the lists still hold their old counts, because the change
        // reaches them only through a notify run on the main looper.
        assertEquals(before, lists.map { it.itemCount })
        idleUntil { clips(activity).size == 3 }
        // Once the main looper runs, each list gains exactly one row for the new lane.
        assertEquals(before.map { it + 1 }, lists.map { it.itemCount })
        assertTrue(clips(activity).any { it.asset.path == added })
    }

    @Test
    fun clipsAddedToAnEditorOpenedEmptyAreSelectedByATapThroughTheWindow() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Launched without an option, so the editor opens with no clips.
        HAEUIManager.getInstance().launchEditorActivity(host)
        val activity = Robolectric.buildActivity(AudioClipsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil(1) { false }
        click(activity, app.getString(R.string.add_audio))
        val request = shadowOf(activity).nextStartedActivityForResult
        val added = arrayListOf(wav("a.wav", 1200), wav("b.wav", 800))
        shadowOf(activity).receiveResult(request.intent, 200, Intent().putStringArrayListExtra("audio_path_list", added))
        idleUntil { clips(activity).size == 2 }
        val selected = ViewModelProvider(activity)[EditPreviewViewModel::class.java].selectedAssetUuid
        for (clip in clips(activity)) {
            val at = IntArray(2).apply { clip.getLocationInWindow(this) }
            // 40 px inside the start of the drawn track, in window coordinates.
            val x = (at[0] + clip.width - clip.trackWidth + 40).toFloat()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Dispatched from the decor view, so the touch goes through the window's whole
                // view chain to reach the clip.
                activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at[1] + clip.height / 2f, 0))
            }
            idleUntil(1) { false }
            assertEquals(clip.asset.uuid, selected.value)
        }
    }

    @Test
    fun aFileThatIsNotAudioIsRefusedWithTheEditorsMessage() {
        val text = File(app.filesDir, "notes.txt").apply { writeText("not audio") }.path
        // launch() waits for no clips here, since no path ends in .wav.
        val activity = open(text)
        idleUntil(1) { false }
        // The refusal is shown as the editor's unsupported-audio toast.
        assertEquals(app.getString(R.string.unsupported_audio), ShadowToast.getLatestToast().view!!.let { views(it, TextView::class.java) }.first().text)
        assertTrue(clips(activity).isEmpty())
        assertTrue(timeLine.allAudioLane.all { it.assets.isEmpty() })
    }
}
