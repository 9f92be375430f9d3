/*
 * Drives the editor's add-audio panels under Robolectric, starting from a generated two-second
 * song. open() writes the song, launches the editor through the UI manager and waits until the
 * song is the only clip on the timeline. Each test taps a menu code through menu() and reaches the
 * opened panel with panel(). It then works the panel's views by id or by visible text, and waits
 * with idle() until the timeline's clip count grows. clips() reads the editor singleton's
 * timeline, so checks are made against what the SDK holds, not what is drawn. Microphone input and
 * media preparation are fed through Robolectric's audio-record source and media-info provider.
 */
package com.sollalia.watermark.app.audioeditor

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.audioeditor.common.agc.HAEApplication
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecoder
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption
import com.huawei.hms.audioeditor.ui.api.AudioInfo
import com.huawei.hms.audioeditor.ui.api.HAEUIManager
import com.huawei.hms.audioeditor.ui.bean.MenuItemBean
import com.huawei.hms.audioeditor.ui.common.utils.FileUtils
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.menu.AudioEditMenuFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioAccompanimentSeparationPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialSearchPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSoundSeparationPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.PI
import kotlin.math.sin

/**
 * The editor's add-audio panels (menu 101-104, 209, 210), each opened from the editor's menu as a tap
 * does: what they make lands on the timeline as a clip of the expected length.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class AddPanelsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: AudioClipsActivity
    private lateinit var song: String

    /** A 2 s stereo WAV whose channels differ: L = a + b, R = a - b (a 440 Hz, b 660 Hz). */
    private fun song(): String {
        // 88200 frames at 44100 Hz is 2 s. Each frame is two 16-bit samples, so the data takes
        // frames * 4 bytes after a 44-byte header.
        val frames = 88200
        val buf = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN)
        // Standard PCM WAV header: the RIFF size is 36 + data bytes, then a 16-byte fmt chunk with
        // format 1, 2 channels, 44100 Hz, byte rate 44100 * 4, block align 4 and 16 bits per
        // sample.
        buf.put("RIFF".toByteArray()).putInt(36 + frames * 4).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(2).putInt(44100).putInt(44100 * 4).putShort(4).putShort(16)
            .put("data".toByteArray()).putInt(frames * 4)
        for (i in 0 until frames) {
            // a peaks at 6000 and b at 3000, so a + b and a - b stay within ±9000 and toShort
            // never wraps.
            val a = 6000 * sin(2 * PI * 440 * i / 44100)
            val b = 3000 * sin(2 * PI * 660 * i / 44100)
            // Left is a + b and right is a - b, so (L+R)/2 gives back a and (L-R)/2 gives back b.
            // The separation tests check exactly that.
            buf.putShort((a + b).toInt().toShort()).putShort((a - b).toInt().toShort())
        }
        return File(app.filesDir, "song.wav").apply { writeBytes(buf.array()) }.path
    }

    /** Runs the main looper for at least [ms] (fake time), then on until [until] holds (10 s at most). */
    private fun idle(ms: Long = 300, until: () -> Boolean = { true }) {
        // The wall-clock limit for the until phase. A predicate still false after 10 s just ends
        // the loop; the test's following assertion then reports the failure.
        val end = System.currentTimeMillis() + 10_000
        var waited = 0L
        // Runs while the fake time stepped is under ms, or while until() is false and the wall
        // clock allows. ms is therefore a minimum even if until() already holds: idle(500) always
        // makes at least 10 steps.
        while (waited < ms || (!until() && System.currentTimeMillis() < end)) {
            // Each step advances the main looper by 50 ms of fake time. The 5 ms real sleep gives
            // the SDK's background threads real time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            waited += 50
            Thread.sleep(5)
        }
    }

    /**
     * Flattens the assets of every lane in lane order. The cast assumes every asset on the
     * timeline is audio.
     */
    private fun clips() = HuaweiAudioEditor.getInstance().timeLine.allAudioLane.flatMap { it.assets }
        .map { it as HAEAudioAsset }

    /**
     * The open panel is the primary navigation fragment of the menu host's child manager; the !!
     * fails the test if no panel is showing.
     */
    private fun panel(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.audio_menu_item_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun menu(code: Int) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.audio_menu_item_fragment)!!
        val menu = host.childFragmentManager.fragments.first { it is AudioEditMenuFragment } as AudioEditMenuFragment
        // Calls the menu's click handler directly with a bean that carries only the code. The test
        // relies on the code alone to pick the panel.
        menu.onItemClick(MenuItemBean(code, 0, "", 0), 0)
        idle()
        // off Wi-Fi the cloud items first ask whether to go on
        (menu.childFragmentManager.findFragmentByTag("SoundSeparationTipsDialog") as DialogFragment?)?.let {
            (it.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
    }

    /**
     * Depth-first, including the root. Unlike a search that stops at matches, it also descends
     * into a ViewGroup that itself matches.
     */
    private fun <T : View> views(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it), type) } else emptyList())

    private fun click(v: View) {
        v.performClick()
        idle()
    }

    /**
     * Returns the first TextView whose text equals the string exactly; it throws if none is found.
     */
    private fun text(root: View, text: String) = views(root, TextView::class.java).first { it.text.toString() == text }

    /**
     * Reads the content TextView of the latest toast's custom view; it fails if no toast with such
     * a view was shown.
     */
    private fun lastToast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.content).text.toString()

    @Before
    fun open() {
        HAEApplication.getInstance().setApiKey("test-key")
        // Granted up front so the recorder panel can start recording without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        song = song()
        // Robolectric does not start activities by itself. The editor's intent is taken from the
        // host's started-activity queue and built by hand.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HAEUIManager.getInstance().launchEditorActivity(host,
            AudioEditorLaunchOption.Builder().setFilePaths(arrayListOf(AudioInfo(song).apply { audioName = "song.wav" }))
                .build())
        activity = Robolectric.buildActivity(AudioClipsActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // The song may load off the main thread, so this waits until it shows up as the one clip.
        idle { clips().size == 1 }
    }

    @Test
    fun recordingIsAddedAsClip() {
        // 44100 * 4 * 3 / 2 = 264600 bytes, which is 1.5 s of stereo 16-bit audio.
        val left = AtomicInteger(44100 * 4 * 3 / 2) // 1.5 s of stereo 16-bit, then nothing
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // The minimum of the request and what is left, rounded down to a multiple of 4 so
                // each read ends on a whole frame: a request of 1023 with plenty left gives 1020.
                val n = minOf(size, left.get()) and 3.inv()
                // Once drained, it sleeps briefly so a reader polling in a loop does not spin.
                if (n == 0) Thread.sleep(5)
                // Writes only the high byte of each little-endian sample, as 20 or -20. This makes
                // a square wave of about ±5120 that flips every 200 bytes, which is 50 stereo
                // frames.
                for (i in 0 until n step 2) data[offset + i + 1] = if ((i / 200) % 2 == 0) 20 else -20
                left.addAndGet(-n)
                return n
            }
        })
        menu(101)
        assertTrue(panel() is AudioRecorderPanelFragment)
        val root = panel().requireView()
        // The first tap on the start button begins recording; the second tap, after the source is
        // drained, stops it.
        click(root.findViewById(R.id.iv_start_recorder))
        idle(500) { left.get() == 0 }
        click(root.findViewById(R.id.iv_start_recorder))
        val recorded = File(FileUtils.getRecorderPath(app))
        // Waits for a WAV of exactly 44 + 264600 bytes, showing that every fed byte reached the
        // file and nothing more.
        idle(1000) { recorded.listFiles()!!.any { it.name.endsWith(".wav") && it.length() == 44L + 44100 * 4 * 3 / 2 } }
        click(root.findViewById(R.id.iv_recorder_sure))
        idle(500) { clips().size == 2 }
        val clip = clips().last()
        // 264600 bytes at 176400 bytes a second gives 1.5 s, that is 1500 ms.
        assertEquals(1500L, clip.endTime - clip.startTime)
    }

    @Test
    fun speechOfTwoTextsGivesTwoDifferentClips() {
        menu(103)
        val root = panel().requireView()
        // The voice type row is tapped once, before the loop. root is read once, so later text and
        // taps go to the views found on this first open.
        click(root.findViewById(R.id.rl_type))
        for (words in listOf("hello", "a much longer sentence to speak")) {
            menu(103)
            root.findViewById<EditText>(R.id.et_content).setText(words)
            click(root.findViewById(R.id.iv_panel_sure))
            // Counted after the tap but before waiting, so the wait expects exactly one more clip
            // from this text.
            val count = clips().size
            idle(500) { clips().size == count + 1 }
        }
        // drop(1) skips the song, which open() put first.
        val (first, second) = clips().drop(1)
        // The short word must give between 300 and 2000 ms of speech, and the longer sentence
        // something longer still.
        assertTrue(first.endTime - first.startTime in 300..2000)
        assertTrue(second.endTime - second.startTime > first.endTime - first.startTime)
        // Comparing the decoded samples shows that the two texts were not rendered to the same
        // audio.
        assertFalse(AudioDecoder.decode(first.path).contentEquals(AudioDecoder.decode(second.path)))
    }

    @Test
    fun emptySpeechTextShowsItsMessageAndAddsNothing() {
        menu(103)
        val root = panel().requireView()
        click(root.findViewById(R.id.rl_type))
        // Confirms with the text field left empty.
        click(root.findViewById(R.id.iv_panel_sure))
        assertEquals(app.getString(R.string.text_to_speech_toast_1), lastToast())
        // Waits anyway, so a clip added late by a background job would still be caught.
        idle(500)
        assertEquals(1, clips().size)
        assertTrue(panel() is AudioTextToSpeechPanelFragment)
    }

    @Test
    fun soundEffectIsDownloadedAndAdded() {
        menu(102)
        assertTrue(panel() is SoundEffectPanelFragment)
        // Gives the effect list time to load before looking for its row.
        idle(500)
        // The tap goes to the row, which is the parent of the "Bell" label, not to the label
        // itself.
        click(text(panel().requireView(), "Bell").parent as View)
        idle(500) { clips().size == 2 }
        val clip = clips().last()
        assertEquals("Bell.wav", clip.audioName)
        // The added effect must span 2000 ms on the timeline.
        assertEquals(2000L, clip.endTime - clip.startTime)
    }

    @Test
    fun searchedMusicIsAdded() {
        menu(104)
        assertTrue(panel() is AudioMaterialPanelFragment)
        // The search button replaces the material panel with the search panel, which then becomes
        // the primary navigation fragment.
        click(panel().requireView().findViewById(R.id.tv_search))
        val search = panel() as AudioMaterialSearchPanelFragment
        val root = search.requireView()
        root.findViewById<EditText>(R.id.edt_search).setText("walk")
        click(root.findViewById(R.id.tv_search))
        val row = text(root, "Morning Walk").parent as View
        // The first tap on the row selects it; only then is its download icon tapped.
        click(row)
        idle(500)
        click(row.findViewById(R.id.iv_downloading))
        idle(500) { clips().size == 2 }
        val clip = clips().last()
        assertEquals("Morning Walk.wav", clip.audioName)
        assertEquals(6000L, clip.endTime - clip.startTime)
    }

    @Test
    fun aNewSearchPreviewsTheRowTappedAtTheSamePlace() {
        // Every prepared media reports a 5000 ms duration and no preparation delay, so the preview
        // can prepare without real decoding.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        menu(104)
        click(panel().requireView().findViewById(R.id.tv_search))
        val search = panel() as AudioMaterialSearchPanelFragment
        val root = search.requireView()
        // Reads the panel's private mediaPlayer field by reflection; renaming that field breaks
        // the test.
        val player = AudioMaterialSearchPanelFragment::class.java.getDeclaredField("mediaPlayer")
            .apply { isAccessible = true }.get(search) as MediaPlayer
        // each search finds one row, so both previews are of the first row
        for ((words, name, id) in listOf(Triple("walk", "Morning Walk", "music_morning"), Triple("night", "Night Lullaby", "music_night"))) {
            root.findViewById<EditText>(R.id.edt_search).setText(words)
            click(root.findViewById(R.id.tv_search))
            click(text(root, name).parent as View)
            idle(500)
            // The file the preview must play: the row's id plus .wav, in a materials folder under
            // the audio edit directory.
            val file = File(File(FileUtils.getAudioEditDir(app), "materials"), "$id.wav")
            // On the second pass this proves the player moved to the newly tapped row rather than
            // keeping the first search's file.
            assertEquals(DataSource.toDataSource(file.path), shadowOf(player).dataSource)
        }
    }

    /** With the song selected, opens the separation panel of menu [code]. */
    private fun separationPanel(code: Int): View {
        // Selects the song through the view model first, so the separation panel opens on that
        // clip.
        ViewModelProvider(activity).get(EditPreviewViewModel::class.java).setSelectedAssetUuid(clips().first().uuid)
        idle()
        menu(code)
        idle()
        return panel().requireView()
    }

    /** Checks [parts] in the separation panel [root], separates, and uses each part: the clips added. */
    private fun separate(root: View, vararg parts: String): List<HAEAudioAsset> {
        for (part in parts) {
            // Ticks each part by matching both the instrument label id and its text; it throws if
            // a label is missing.
            click(views(root, TextView::class.java).first { it.id == R.id.instrument_name_select && it.text == part })
        }
        click(root.findViewById(R.id.iv_panel_sure))
        idle(500)
        // Taps every use button that is shown; hidden ones, such as those of unticked parts, are
        // skipped.
        views(root, TextView::class.java).filter { it.id == R.id.use && it.isShown }.forEach { click(it) }
        // Expects one clip per requested part on top of the song.
        idle(500) { clips().size == 1 + parts.size }
        // The added clips are returned in lane order, which the callers destructure in the same
        // order as the parts they asked for.
        return clips().drop(1)
    }

    @Test
    fun separatedVoiceAndAccompanimentAreAdded() {
        val root = separationPanel(209)
        assertTrue(panel() is AudioSoundSeparationPanelFragment)
        val (voice, accompaniment) = separate(root, "人声", "伴奏")
        // Each separated part lasts as long as the 2 s song.
        assertEquals(listOf(2000L, 2000L), listOf(voice, accompaniment).map { it.endTime - it.startTime })
        // frame 100 of the song: L = a + b, R = a - b; the voice is (L+R)/2 = a, the accompaniment (L-R)/2 = b
        val a = (6000 * sin(2 * PI * 440 * 100 / 44100)).toInt()
        val b = (3000 * sin(2 * PI * 660 * 100 / 44100)).toInt()
        // Decoded samples interleave left and right, so index 200 is the left sample of frame 100.
        // The tolerance of 2 absorbs rounding.
        assertEquals(a.toDouble(), AudioDecoder.decode(voice.path)[200].toDouble(), 2.0)
        assertEquals(b.toDouble(), AudioDecoder.decode(accompaniment.path)[200].toDouble(), 2.0)
    }

    @Test
    fun accompanimentSeparationListsTheInstrumentsAndAddsTheTwoChosenAsFilteredSide() {
        val root = separationPanel(210)
        assertTrue(panel() is AudioAccompanimentSeparationPanelFragment)
        // The labels are read in list order, and the assertion fixes that order.
        val names = views(root, TextView::class.java).filter { it.id == R.id.instrument_name_select }.map { it.text.toString() }
        assertEquals(listOf("弦乐", "铜管", "主唱", "鼓", "贝斯", "电吉他", "钢琴", "木吉他"), names)
        val (strings, bass) = separate(root, "弦乐", "贝斯")
        assertEquals(listOf(2000L, 2000L), listOf(strings, bass).map { it.endTime - it.startTime })
        // the side signal b (660 Hz, 3000) passes the strings' band (200-4000 Hz), not the bass's (40-300 Hz)
        fun rms(path: String) = AudioDecoder.decode(path).let { pcm ->
            Math.sqrt((8820 until 88200).sumOf { pcm[2 * it].toDouble() * pcm[2 * it] } / (88200 - 8820))
        }
        // A sine of amplitude 3000 has an RMS of 3000/√2 ≈ 2121; the strings part must land within
        // 60 of it.
        assertEquals(3000 / Math.sqrt(2.0), rms(strings.path), 60.0)
        // The bass part must stay below 30% of that, about 636.
        assertTrue(rms(bass.path) < 0.3 * 3000 / Math.sqrt(2.0))
    }

    @Test
    fun theVoiceChooserShowsTheLanguagesVoicesAndTheChosenVoiceSpeaks() {
        val engine = HAEAiDubbingEngine(HAEAiDubbingConfig())
        // Builds the dubbing engine directly to get the voices of the first language, which the
        // chooser must list in the same order.
        val voices = engine.getSpeakerNoRequest(engine.languages[0]).map { it.speakerDesc }
        fun speakWith(voice: Int): HAEAudioAsset {
            menu(103)
            val root = panel().requireView()
            click(root.findViewById(R.id.rl_type))
            // The voice chooser is the most recent popup window the app showed.
            val chooser = shadowOf(app).latestPopupWindow.contentView
            assertEquals(View.GONE, chooser.findViewById<View>(R.id.indicator).visibility)
            assertEquals(View.VISIBLE, chooser.findViewById<View>(R.id.ll_style).visibility)
            val list = chooser.findViewById<RecyclerView>(R.id.rl_audio_name)
            assertEquals(voices, views(list, TextView::class.java).filter { it.id == R.id.audio_name }.map { it.text.toString() })
            // The voice's row must already be laid out and bound, or the !! fails.
            click(list.findViewHolderForAdapterPosition(voice)!!.itemView)
            click(chooser.findViewById(R.id.tv_ok))
            // After OK, the panel's style label shows the chosen voice.
            assertEquals(voices[voice], root.findViewById<TextView>(R.id.tv_style_name).text.toString())
            root.findViewById<EditText>(R.id.et_content).setText("hello")
            click(root.findViewById(R.id.iv_panel_sure))
            val count = clips().size
            idle(500) { clips().size == count + 1 }
            return clips().last()
        }
        // Speaking with voice 1 before voice 0 means a chooser that keeps its first pick would
        // give identical audio and fail the final check.
        val second = speakWith(1)
        val first = speakWith(0)
        assertFalse(AudioDecoder.decode(first.path).contentEquals(AudioDecoder.decode(second.path)))
    }
}
