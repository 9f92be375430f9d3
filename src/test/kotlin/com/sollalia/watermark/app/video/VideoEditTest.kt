/*
 * Follows Home's video-edit entry points on two local clips installed before each test. The edit
 * button or a tool tile starts MediaPickActivity for a result. The picked row is handed back to
 * MainActivity through receiveResult, and MainActivity then starts VideoClipsActivity. pick checks
 * the picker request and performs the pick; assertEditor checks the editor intent's extras and
 * that Home's indices are back at -1. Saving in the editor must store the clip as a work and show
 * it under Works.
 */
package com.sollalia.watermark.app.video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ListView
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity
import com.huawei.hms.videoeditor.ui.mediapick.bean.MediaData
import com.sollalia.watermark.app.EndScreens
import com.sollalia.watermark.app.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Home's edit button and tool grid → storage permission → media picker → editor (with
 * the tool's menu indices) → a saved edit stored as a work, on two local videos.
 */
@RunWith(RobolectricTestRunner::class)
class VideoEditTest {

    @get:Rule val endScreens = EndScreens()

    /**
     * Files in install order; the picker is expected to list them reversed, with row 0 giving
     * videos[1] and row 1 giving videos[0].
     */
    private lateinit var videos: List<File>
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        videos = Media.install("clip_a.mp4", "clip_b.mp4")
        main = Media.startMain()
    }

    /**
     * Reads the request, then clears recorded starts so the next nextStartedActivity returns only
     * what the pick result triggers.
     */
    private fun pickRequest() = shadowOf(main).nextStartedActivityForResult.also { shadowOf(main).clearNextStartedActivities() }

    /** Checks the picker request Home sent, picks row [row] and hands the result back; returns the editor intent. */
    private fun pick(row: Int): Intent? {
        val request = pickRequest()
        assertEquals(MediaPickActivity::class.java.name, request.intent.component!!.className)
        assertEquals(emptyList<MediaData>(), request.intent.getParcelableArrayListExtra<MediaData>("select_result"))
        assertEquals(1002, request.intent.getIntExtra("action_type", 0))
        val picker = Media.start(request.intent)
        val list = Media.views(picker.window.decorView).filterIsInstance<ListView>().single()
        assertEquals(2, list.adapter.count)
        // performItemClick needs a row view, so one is built from the adapter for [row].
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
        assertEquals(200, shadowOf(picker).resultCode)
        // The picker's own code 200 and result intent are delivered to main as if the picker had
        // returned.
        shadowOf(main).receiveResult(request.intent, 200, shadowOf(picker).resultIntent)
        Media.idle(500)
        // Null when handling the result started nothing.
        return shadowOf(main).nextStartedActivity
    }

    private fun assertEditor(editor: Intent?, video: File, first: Int, second: Int) {
        assertEquals(VideoClipsActivity::class.java.name, editor!!.component!!.className)
        assertEquals(listOf(video.absolutePath), editor.getParcelableArrayListExtra<MediaData>("select_result")!!.map { it.path })
        assertEquals(1, editor.getIntExtra("clipsViewType", 0))
        assertTrue(editor.getBooleanExtra("extra_from_self_mode", false))
        // A default of 99 makes a missing extra fail, distinct from an explicit -1.
        assertEquals(first to second, editor.getIntExtra("meunu_first_index", 99) to editor.getIntExtra("meunu_second_index", 99))
        // Home's indices must be reset so a later plain edit opens no tool.
        assertEquals(-1 to -1, Media.home(main).let { it.firstIndex to it.secondIndex })
    }

    private fun tapTool(position: Int) {
        Media.layout(main)
        Media.home(main).binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Media.idle(500)
    }

    @Test
    fun plainEditOpensThePickerAndTheEditorWithNoTool() {
        Media.home(main).onEditVideoClick(View(main))
        assertEditor(pick(1), videos[0], -1, -1)
    }

    @Test
    fun twoToolsOpenTheEditorOnTheirMenuIndices() {
        val tools = Media.home(main).viewModel.menuList
        assertEquals("添加动画" to "视频滤镜", tools[1].clipName to tools[2].clipName)
        tapTool(1)
        assertEditor(pick(0), videos[1], 0, 3)
        tapTool(2)
        assertEditor(pick(1), videos[0], 6, 0)
    }

    @Test
    fun savingInTheEditorStoresTheWorkAndShowsWorks() {
        Media.home(main).onEditVideoClick(View(main))
        val editor = Media.start(pick(0)!!) as VideoClipsActivity
        // The editor shows a single Button, which is clicked here to save.
        Media.views(editor.window.decorView).filterIsInstance<Button>().single().performClick()
        Media.waitUntil("work saved") { Media.works().isNotEmpty() }
        val work = Media.works().single()
        val saved = File(work.path!!)
        assertEquals("视频剪辑_" + saved.name, work.name)
        assertEquals(0 to 1001, work.resType to work.fileType)
        // The saved file must be a byte-for-byte copy of the picked clip.
        assertTrue(videos[1].readBytes().contentEquals(saved.readBytes()))
        Media.assertShownUnderWorks(main, 0, work.name!!)
    }

    @Test
    fun aCancelledPickOpensNothingAndTheNextPlainEditHasNoTool() {
        tapTool(1)
        val request = pickRequest()
        val picker = Media.start(request.intent)
        picker.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        val data = Intent().putParcelableArrayListExtra("select_result", arrayListOf(MediaData(videos[0].path, "clip_a.mp4", "video/mp4", 1, 1)))
        // A RESULT_OK carrying a one-clip selection is delivered after the cancel, and main must
        // start no editor from it.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data)
        Media.idle(500)
        assertNull(shadowOf(main).nextStartedActivity)

        // The tool chosen before the cancel must not carry over into this plain edit.
        Media.home(main).onEditVideoClick(View(main))
        assertEditor(pick(1), videos[0], -1, -1)
    }
}
