/*
 * Exercises TextToAudioFragment under Robolectric, reaching it the way the app does: Home's tool
 * starts FragmentHostActivity, and the page is read from its fragment manager. Before each test
 * the audio directory is emptied and every entry from getHandWMFileList is deleted, so file counts
 * and the single stored work start from zero. Speakers come from HAEAiDubbingEngine. Tapping one
 * previews the current text into a new WAV file, whose header checkWav parses and whose data size
 * follows the text length and the speed. The remaining tests check convert, text limits, engine
 * errors and the report dialog through toasts, files, the database and the main activity's tabs.
 */
package com.sollalia.watermark.app.tts

import android.Manifest
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.galtalin.base.util.FragmentHostActivity
import com.galtalin.lib.module.mine.feedback.FeedbackFragment
import com.huawei.hms.audioeditor.common.agc.HAEApplication
import com.sollalia.watermark.app.EndScreens
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.module.home.HomeFragment
import com.sollalia.watermark.app.module.home.TextToAudioFragment
import com.sollalia.watermark.app.module.main.MainActivity
import com.sollalia.watermark.app.module.works.WorksFragment
import com.sollalia.watermark.app.util.StorageDirs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** Text to audio, opened from Home's audio tool: speakers, preview, convert, text limits, errors. */
@RunWith(RobolectricTestRunner::class)
class TextToAudioTest {

    @get:Rule val endScreens = EndScreens()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by openPage; lateinit access before it throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var host: FragmentActivity
    private lateinit var page: TextToAudioFragment

    /**
     * Advances the paused main looper by simulated time, 500 ms by default.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Stops polling silently after 10 s and then asserts [cond] once more, so a timeout fails as
     * an AssertionError carrying [what].
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            idle(50)
            Thread.sleep(10)
        }
        assertTrue(what, cond())
    }

    private fun audioDir() = File(StorageDirs.getAudioDir(app))
    /**
     * listFiles returns null for a missing directory; orEmpty turns that into an empty list.
     */
    private fun wavs() = audioDir().listFiles { f -> f.name.endsWith(".wav") }.orEmpty().toList()

    @Before
    fun setUp() {
        // Storage permissions are granted up front so reading and writing audio does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        audioDir().listFiles()?.forEach { it.delete() }
        // runBlocking bridges to the DAO calls from this synchronous test method.
        runBlocking { WaterMarkDataBase.dataBase.getWMFileDao().run { getHandWMFileList().forEach { delete(it) } } }
    }

    /** Starts the app's main screen, taps Home's text-to-audio tool and opens the page it starts. */
    private fun openPage() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        home.requireView().findViewById<View>(R.id.layout_words_to_audio).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The host is built with the intent Home started, so its fragment class extra selects
        // TextToAudioFragment.
        host = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        idle()
        page = host.supportFragmentManager.fragments.filterIsInstance<TextToAudioFragment>().single()
    }

    private fun <T : View> find(id: Int): T = page.requireView().findViewById(id)
    private fun edit() = find<EditText>(R.id.edit_cont)
    private fun grid() = find<RecyclerView>(R.id.recyclerView)
    /**
     * Lays the decor view out at a fixed 720×5000 px. The tall height keeps every speaker item on
     * screen with a bound view holder, and the SeekBar gets a real width for touch coordinates.
     */
    private fun layoutGrid() {
        val root = host.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 5000)
    }

    private fun tapSpeaker(position: Int) {
        layoutGrid()
        // Tapping a speaker item starts a preview of the current text; !! fails if no holder is
        // bound at [position].
        grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun clickBound(text: String) {
        // Depth-first search for the first TextView showing exactly [text]. It clicks that view
        // itself, not a clickable parent, and !! fails if the text is absent.
        fun search(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { search(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        search(page.requireView())!!.performClick()
        idle()
    }

    /** Previews the text with the first speaker and returns the WAV file it wrote. */
    private fun preview(text: String): File {
        // Snapshot of existing WAVs; the set difference isolates this preview's file, and single()
        // fails if the preview wrote more than one.
        val before = wavs().toSet()
        edit().setText(text)
        tapSpeaker(0)
        waitFor("wav written") { (wavs() - before).isNotEmpty() }
        return (wavs() - before).single()
    }

    /** RIFF/WAVE 16 kHz mono PCM16 header; returns the data chunk's size. */
    private fun checkWav(f: File): Int {
        // RIFF fields are little-endian, so the buffer's byte order must be set before any getInt
        // or getShort call.
        val b = ByteBuffer.wrap(f.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        fun tag(at: Int) = String(f.readBytes(), at, 4)
        assertEquals("RIFF", tag(0)); assertEquals("WAVE", tag(8)); assertEquals("fmt ", tag(12)); assertEquals("data", tag(36))
        // The RIFF chunk size excludes the 8-byte tag-and-size prefix; for example, a 1044-byte
        // file must declare 1036.
        assertEquals(f.length() - 8, b.getInt(4).toLong())
        assertEquals(1, b.getShort(20).toInt())       // PCM
        assertEquals(1, b.getShort(22).toInt())       // mono
        assertEquals(16000, b.getInt(24))
        // The byte rate must equal 16000 samples × 1 channel × 2 bytes.
        assertEquals(32000, b.getInt(28))             // byte rate
        assertEquals(2, b.getShort(32).toInt())       // block align
        assertEquals(16, b.getShort(34).toInt())
        // The data size must be everything after a 44-byte header, so any extra chunk fails; for
        // example, a 32044-byte file holds 32000 bytes, one second of audio.
        assertEquals(f.length() - 44, b.getInt(40).toLong())
        return b.getInt(40)
    }

    @Test
    fun gridShowsTheEnginesSpeakers() {
        openPage()
        layoutGrid()
        val adapter = grid().adapter!!
        assertTrue(adapter.itemCount > 0)
        val names = (0 until adapter.itemCount).map {
            grid().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_informant_name).text.toString()
        }
        // A fresh engine with a default config lists the speakers of its first language; the grid
        // must show their descriptions in the same order.
        val engine = com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine(
            com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig())
        assertEquals(engine.getSpeaker(engine.languages[0]).map { it.speakerDesc }, names)
        assertEquals("0/500", find<TextView>(R.id.tv_words_size).text.toString())
        assertEquals("100", find<TextView>(R.id.textView_speed).text.toString())
        assertEquals("120", find<TextView>(R.id.textView_volume).text.toString())
    }

    @Test
    fun twoPreviewsWriteTwoWavFilesWhoseLengthsFollowTheTexts() {
        openPage()
        val short = preview("你好世界")
        // The second text repeats the first, so its PCM data must be twice as long within 1%.
        val long = preview("你好世界你好世界")
        assertTrue(short != long)
        val shortData = checkWav(short)
        val longData = checkWav(long)
        assertTrue(shortData > 0)
        assertEquals(2.0, longData.toDouble() / shortData, 0.01)
        // No .pcm file may remain in the audio directory once the WAVs are written.
        assertTrue(audioDir().listFiles { f -> f.name.endsWith(".pcm") }.orEmpty().isEmpty())
    }

    @Test
    fun speedSetByADragReachesTheNextPreview() {
        openPage()
        val normal = checkWav(preview("你好世界"))
        layoutGrid()
        val bar = find<SeekBar>(R.id.speedSeek)
        // Touching at the track's right end (width minus right padding) sets the maximum; a down
        // and an up at the same point are dispatched as a tap.
        val x = (bar.width - bar.paddingRight).toFloat()
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
        assertEquals("200", find<TextView>(R.id.textView_speed).text.toString())
        // Integer halving must match exactly; for example, 64000 data bytes at speed 100 become
        // 32000 at 200.
        assertEquals(normal / 2, checkWav(preview("你好世界")))
    }

    @Test
    fun convertStoresTheAudioWorkAndOpensTheWorksTabOnItsAudioPage() {
        openPage()
        // Converting needs a speaker chosen, and the preview tap provides it.
        preview("今天天气很好")
        clickBound("生成音频")
        waitFor("work stored and page closed") { host.isFinishing }
        val works = runBlocking { WaterMarkDataBase.dataBase.getWMFileDao().getHandWMFileList() }
        val work = works.single()
        assertEquals("今天天气很好", work.name)
        assertEquals(1, work.resType)
        assertEquals(1005, work.fileType)
        // The stored path must point at a valid WAV file.
        checkWav(File(work.path!!))
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast())
        // Gives the main activity time to switch tabs after the host finished.
        idle(1000)
        assertEquals(1, main.findViewById<TabHost>(R.id.tabhost).currentTab)
        val worksPage = main.supportFragmentManager.fragments.filterIsInstance<WorksFragment>().single()
        assertEquals(1, worksPage.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun emptyTextNeitherPreviewsNorConverts() {
        openPage()
        // With empty text, a speaker tap must only toast.
        tapSpeaker(0)
        idle()
        assertEquals("请输入要转声的文本内容!~", ShadowToast.getTextOfLatestToast())
        clickBound("生成音频")
        // The convert toast ends in a full-width exclamation mark and the preview toast in an
        // ASCII one, so each message is matched exactly.
        assertEquals("请输入要转声的文本内容！~", ShadowToast.getTextOfLatestToast())
        // Two seconds of looper time let any delayed write surface before checking that no WAV
        // exists.
        idle(2000)
        assertTrue(wavs().isEmpty())
        // A text but no speaker previewed yet: convert asks for a speaker first.
        edit().setText("你好")
        clickBound("生成音频")
        assertEquals("请选择变声发音人！~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun textOver500CharactersIsCutWhenTypedAndWarnedWhenPasted() {
        openPage()
        val words = find<TextView>(R.id.tv_words_size)
        edit().setText("字".repeat(500))
        assertEquals("500/500", words.text.toString())
        edit().setSelection(250)
        // Inserting one more character mid-text is undone, so both the text and the counter stay
        // at 500.
        edit().text.insert(250, "多")
        assertEquals("字".repeat(500), edit().text.toString())
        assertEquals("500/500", words.text.toString())
        // A paste appends to the text; a result over 500 stays, with the warning.
        edit().setText("字".repeat(10))
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("t", "贴".repeat(600)))
        clickBound("粘贴")
        assertEquals(610, edit().text.length)
        // The counter shows the real length even past the limit: 10 typed plus 600 pasted gives
        // 610.
        assertEquals("610/500", words.text.toString())
        assertEquals("最多只能输入500个汉字~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun engineErrorReachesTheErrorToast() {
        openPage()
        // Runs after openPage on the shared HAEApplication instance, so only the preview below
        // meets the missing key.
        HAEApplication.getInstance().setApiKey(null) // the engine refuses to speak without a key
        edit().setText("你好")
        tapSpeaker(0)
        // Compares against the string resource rather than a literal, so the test follows
        // whichever resource text is loaded.
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.text_to_audio_error_8) }
        idle(1000)
        // The extra idle lets delayed cleanup run before checking that no WAV was written.
        assertTrue(wavs().isEmpty())
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the progress dialog closes
    }

    @Test
    fun reportDialogOpensFeedbackOrToastsTheComplaint() {
        openPage()
        // Idles so the dialog is attached, then looks it up in the page's child manager; single()
        // fails if more than one dialog fragment is present.
        fun dialogButton(id: Int): View {
            idle()
            val dialog = page.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            return dialog.dialog!!.findViewById(id)
        }
        // The action bar's right view opens the report dialog; it is opened once for each choice.
        find<View>(R.id.view_action_bar_right).performClick()
        dialogButton(R.id.tv_btn_complaint).performClick()
        idle()
        assertEquals("您的投诉平台已收到，感谢您的反馈~", ShadowToast.getTextOfLatestToast())
        find<View>(R.id.view_action_bar_right).performClick()
        dialogButton(R.id.tv_btn_report).performClick()
        // The report choice starts a FragmentHostActivity from the host, identified by the
        // fragment class extra, and building it must attach FeedbackFragment.
        val next = shadowOf(host).nextStartedActivity
        assertEquals(FeedbackFragment::class.java.name, next.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS))
        val feedback = Robolectric.buildActivity(FragmentHostActivity::class.java, next).setup().get()
        idle()
        assertTrue(feedback.supportFragmentManager.fragments.any { it is FeedbackFragment })
    }
}
