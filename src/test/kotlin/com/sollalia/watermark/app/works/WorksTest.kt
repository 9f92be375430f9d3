/*
 * Exercises the Works tab of the main activity under Robolectric with native graphics. Before each
 * test the works table is emptied, and each test inserts rows directly through the DAO. It then
 * opens the tab and drives the three WorksListFragment pages, delete mode, the rename dialog, and
 * the screens a tapped work opens. seed builds the media those rows point at: an MP4, WAV files
 * whose durations are registered with the shadow media player, and two pictures served by a
 * loopback HTTP server that stop shuts down after each test. Pictures captures media-store image
 * inserts so a download can be checked byte by byte.
 */
package com.sollalia.watermark.app.works

import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TabHost
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.galtalin.base.util.FragmentHostActivity
import com.galtalin.lib.AccountManager
import com.galtalin.lib.data.bean.LoginResp
import com.google.gson.Gson
import com.sollalia.watermark.app.EndScreens
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.data.event.ChangeTabEvent
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.main.MainActivity
import com.sollalia.watermark.app.module.works.LookAudioFragment
import com.sollalia.watermark.app.module.works.LookImagesFragment
import com.sollalia.watermark.app.module.works.LookVideoActivity
import com.sollalia.watermark.app.module.works.WorksFragment
import com.sollalia.watermark.app.module.works.WorksListFragment
import com.sun.net.httpserver.HttpServer
import com.video.player.lib.view.VideoPlayerTrackView
import com.youth.banner.Banner
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.IsoFile
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.tracks.TextTrackImpl
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** The works tab: its three lists, delete mode, rename, and opening a video, an audio and pictures. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WorksTest {

    @get:Rule val endScreens = EndScreens()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The same database the app uses, so rows inserted here are what the pages load.
     */
    private val dao = WaterMarkDataBase.dataBase.getWMFileDao()
    /**
     * Set only by pictures(); it stays null in tests that serve nothing, and stop then skips it.
     */
    private var server: HttpServer? = null
    /**
     * Holds the files the works point at; created eagerly, and each name is overwritten by the
     * next test that writes it.
     */
    private val dir = File(app.cacheDir, "works").apply { mkdirs() }

    @Before
    fun clear() {
        // Raw SQL on Room's open helper empties the works table without going through the DAO.
        WaterMarkDataBase.dataBase.openHelper.writableDatabase.execSQL("delete from tab_nbjy_wmfile")
        WorksFragment.setSelectedTab(0) // a process-wide value; a new process starts on the first page
    }

    @After
    fun stop() {
        // Stops with no grace delay, so the port is freed at once.
        server?.stop(0)
    }

    /**
     * By default 500 ms of main-looper time.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, cond: () -> Boolean) = waitFor({ what }, cond)

    /**
     * The message is a lambda evaluated only on timeout, so it reports the state at that moment.
     * Each round runs 50 ms of looper time and sleeps 20 ms so other threads progress; after 10 s,
     * check throws.
     */
    private fun waitFor(what: () -> String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: ${what()}" }
            idle(50)
            Thread.sleep(20)
        }
    }

    // ---- media the works point at --------------------------------------------------------------

    /** A mono 16-bit PCM WAV of [ms] milliseconds at 8 kHz. */
    private fun wav(name: String, ms: Int): String {
        // Bytes of sample data: 8000 samples/s × 2 bytes × ms / 1000, e.g. 48000 for 3000 ms.
        val data = 8000 * 2 * ms / 1000
        val f = File(dir, name)
        RandomAccessFile(f, "rw").use { r ->
            fun i32(v: Int) = r.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun i16(v: Int) = r.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            // The RIFF size is the 36 header bytes after it plus the data; the fmt chunk is 16
            // bytes, PCM format 1, one channel.
            r.writeBytes("RIFF"); i32(36 + data); r.writeBytes("WAVEfmt "); i32(16); i16(1); i16(1)
            // 8000 Hz, byte rate 16000 (8000 × 2), block align 2, 16 bits, then the data chunk's
            // size.
            i32(8000); i32(16000); i16(2); i16(16); r.writeBytes("data"); i32(data)
            // All-zero samples: silence of the requested length.
            r.write(ByteArray(data))
        }
        return f.absolutePath
    }

    /** An MP4 of [ms] milliseconds (one timed-text track) written by mp4parser. */
    private fun mp4(name: String, ms: Long): String {
        // One text line spanning 0 to ms gives the movie that duration.
        val track = TextTrackImpl()
        track.subs.add(TextTrackImpl.Line(0, ms, "work"))
        val movie = Movie().apply { addTrack(track) }
        val f = File(dir, name)
        FileOutputStream(f).use { DefaultMp4Builder().build(movie).writeContainer(it.channel) }
        return f.absolutePath
    }

    /** Robolectric decodes no media: its player is told the file's real duration, read from the file. */
    private fun known(path: String): String {
        // The second MediaInfo argument is a zero preparation delay, so prepare completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(durationOf(File(path)), 0))
        return path
    }

    private fun durationOf(f: File): Int {
        // A WAV's length follows from its size, e.g. (48044 − 44) × 1000 / 16000 = 3000 ms; for an
        // MP4, the movie header's duration in timescale units is converted to milliseconds.
        return if (f.name.endsWith(".wav")) {
            val bytes = f.readBytes()
            (bytes.size - 44) * 1000 / 16000
        } else IsoFile(f.absolutePath).use { iso ->
            val h = iso.movieBox.movieHeaderBox
            (h.duration * 1000 / h.timescale).toInt()
        }
    }

    /** A loopback server with a PNG and a JPEG picture; returns their two URLs. */
    private fun pictures(): List<String> {
        // A 40×30 bitmap of one color, compressed at quality 90; native graphics mode is what
        // makes these real image bytes.
        fun picture(format: Bitmap.CompressFormat, color: Int) = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(format, 90, it)
        }.toByteArray()
        val files = mapOf("/a.png" to picture(Bitmap.CompressFormat.PNG, Color.RED),
            "/b.jpg" to picture(Bitmap.CompressFormat.JPEG, Color.BLUE))
        // Port 0 lets the system pick a free port, read back below for the URLs.
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Any path other than the two files gets a 404 with no body.
        s.createContext("/") { ex ->
            val body = files[ex.requestURI.path]
            if (body == null) ex.sendResponseHeaders(404, -1) else {
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            ex.close()
        }
        s.start()
        server = s
        // The URLs follow the map's insertion order: the PNG first, then the JPEG.
        return files.keys.map { "http://127.0.0.1:${s.address.port}$it" }
    }

    /** Two works of each kind, stored as HomeFragment / VideoToAudioFragment / TextToAudioFragment store them. */
    private fun seed(): List<String> = runBlocking {
        // The server starts first, since the picture rows store its URLs.
        val pics = pictures()
        // resType 0/1/2 with fileType 1001/1005/1002 put two rows on each of the three pages,
        // inserted with increasing time strings.
        dao.insert(WMFileEntity(null, "视频剪辑_a.mp4", "", mp4("a.mp4", 2000), "", "2026-12-16 10:00", 0, 1001))
        // This row is only listed; no test here opens it.
        dao.insert(WMFileEntity(null, "解析视频", "解析视频", "http://127.0.0.1:1/v.mp4", "", "2026-12-16 10:01", 0, 1001)
            .apply { videoJsonResult = Gson().toJson("http://127.0.0.1:1/v.mp4") })
        // known registers each WAV's real duration with the shadow player before the row stores
        // its path.
        dao.insert(WMFileEntity(null, "audio_a.wav", "", known(wav("audio_a.wav", 3000)), "", "2026-12-16 10:02", 1, 1005))
        dao.insert(WMFileEntity(null, "你好世界", "", known(wav("tts.wav", 1500)), "", "2026-12-16 10:03", 1, 1005))
        // The first picture work's text differs from its name; its picture list keeps the served
        // order, while the second's is reversed.
        dao.insert(WMFileEntity(null, "图集一", "图集一的文案", pics[0], "", "2026-12-16 10:04", 2, 1002)
            .apply { imagesJsonResult = Gson().toJson(pics) })
        dao.insert(WMFileEntity(null, "图集二", "图集二", pics[1], "", "2026-12-16 10:05", 2, 1002)
            .apply { imagesJsonResult = Gson().toJson(pics.reversed()) })
        pics
    }

    // ---- the works tab -------------------------------------------------------------------------

    private fun openWorksTab(): Pair<MainActivity, WorksFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Tab 1 is Works; selecting it attaches the WorksFragment that single() requires.
        main.findViewById<TabHost>(R.id.tabhost).currentTab = 1
        idle()
        val works = main.supportFragmentManager.fragments.filterIsInstance<WorksFragment>().single()
        return main to works
    }

    /**
     * Each page is told its list type through its arguments; the asserts below show 0 videos, 1
     * audio and 2 pictures.
     */
    private fun page(works: WorksFragment, index: Int): WorksListFragment =
        works.childFragmentManager.fragments.filterIsInstance<WorksListFragment>()
            .single { it.requireArguments().getInt("intent_wmfile_list_type") == index }

    private fun rows(page: WorksListFragment): RecyclerView {
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A fixed 720×2000 measure and layout make the list bind its rows, so children can be read
        // without a real screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 2000)
        return list
    }

    private fun names(page: WorksListFragment): List<String> {
        val list = rows(page)
        // Reads bound children in layout order, top to bottom; only rows that were laid out are
        // counted.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_file_name).text.toString() }
    }

    private fun row(page: WorksListFragment, i: Int): View = rows(page).getChildAt(i)

    /** A tap on a row: the item's card carries the bound item listener. */
    private fun tap(page: WorksListFragment, i: Int) = row(page, i).findViewById<View>(R.id.layout_item).performClick()

    /**
     * Read straight from the DAO, filtered by resType, in the order the DAO returns them.
     */
    private fun namesInDb(type: Int) = runBlocking { dao.getHandWMFileList().filter { it.resType == type }.map { it.name } }

    @Test
    fun eachPageListsItsOwnWorksAndTheTabEventSelectsAPage() {
        seed()
        val (_, works) = openWorksTab()
        // Each page loads on its own, so the wait covers all three.
        waitFor("lists") { (0..2).all { names(page(works, it)).size == 2 } }
        // Newest first: the row inserted later leads on every page.
        assertEquals(listOf("解析视频", "视频剪辑_a.mp4"), names(page(works, 0)))
        assertEquals(listOf("你好世界", "audio_a.wav"), names(page(works, 1)))
        assertEquals(listOf("图集二", "图集一"), names(page(works, 2)))
        // A work saved elsewhere: the main screen is told (1, 2), the works tab shows the pictures page.
        EventBus.getDefault().post(ChangeTabEvent(1, 2))
        idle(1000)
        // The event's second value selects the Works pager page, and the static selected tab
        // follows it.
        assertEquals(2, works.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals(2, WorksFragment.getSelectedTab())
    }

    @Test
    fun pagingShowsTheFirstPageThenAppendsTheNext() {
        // Twelve video rows, v0 oldest to v11 newest, are more than one page of ten.
        runBlocking { repeat(12) { dao.insert(WMFileEntity(null, "v$it", "", "/none/v$it.mp4", "", "t", 0, 1001)) } }
        val (_, works) = openWorksTab()
        val videos = page(works, 0)
        waitFor("first page") { videos.viewModel.listData.value?.size == 10 }
        assertEquals("v11", videos.viewModel.listData.value!!.first().name)
        // loadMore appends the remaining two after the first ten rather than replacing them.
        videos.viewModel.loadMore()
        waitFor("second page") { videos.viewModel.listData.value?.size == 12 }
        assertEquals("v0", videos.viewModel.listData.value!!.last().name)
    }

    @Test
    fun deleteModeRemovesTheTwoCheckedWorksOnly() {
        seed()
        val (_, works) = openWorksTab()
        val videos = page(works, 0)
        waitFor("videos") { names(videos).size == 2 }
        val right = works.requireView().findViewById<TextView>(R.id.tv_right_title)
        val delete = works.requireView().findViewById<View>(R.id.iv_delete)
        // The right title toggles delete mode: its text changes and the delete button appears.
        right.performClick(); idle()
        assertEquals("取消", right.text.toString())
        assertEquals(View.VISIBLE, delete.visibility)
        // Delete mode is shared, so every page's view model turns it on, not just the visible
        // page's.
        assertTrue((0..2).all { page(works, it).viewModel.showDeleted.value == true })
        // Nothing checked: nothing is deleted.
        delete.performClick(); idle()
        assertEquals("请选择要删除的作品", ShadowToast.getTextOfLatestToast())
        assertEquals(2, namesInDb(0).size)

        // In delete mode a tap checks a row instead of opening it.
        tap(videos, 0); tap(videos, 1); idle()
        assertEquals(2, videos.viewModel.listData.value!!.count { it.selected == true })
        delete.performClick()
        waitFor("deleted") { namesInDb(0).isEmpty() && names(videos).isEmpty() }
        // Only the checked video rows are gone; the audio and picture rows survive.
        assertEquals(2, namesInDb(1).size)
        assertEquals(2, namesInDb(2).size)
        idle()
        // After a delete, the tab leaves delete mode by itself.
        assertEquals("多选", right.text.toString())
        assertEquals(View.GONE, delete.visibility)
    }

    @Test
    fun renameIsStoredAndAnEmptyNameRefused() {
        seed()
        val (_, works) = openWorksTab()
        val audios = page(works, 1)
        waitFor("audios") { names(audios).size == 2 }
        // Row 0 is the newest audio work, so the dialog opens prefilled with its name.
        row(audios, 0).findViewById<View>(R.id.tv_handle_resetname).performClick()
        idle()
        val dialog = audios.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val view = dialog.requireDialog().window!!.decorView
        val edit = view.findViewById<EditText>(R.id.edit_name)
        assertEquals("你好世界", edit.text.toString())
        // Blank input counts as empty: the dialog stays open and the table keeps both names.
        edit.setText("   ")
        view.findViewById<View>(R.id.tv_btn_sure).performClick(); idle()
        assertEquals("请输入新名称", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.requireDialog().isShowing)
        assertEquals(listOf("audio_a.wav", "你好世界"), namesInDb(1))

        // Surrounding spaces are trimmed before the name is stored, as the expected value shows.
        edit.setText(" 新的名字 ")
        view.findViewById<View>(R.id.tv_btn_sure).performClick()
        waitFor("renamed") { namesInDb(1) == listOf("audio_a.wav", "新的名字") && names(audios).first() == "新的名字" }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWorkCheckedThenRenamedIsNotDeletedByALaterDelete() {
        seed()
        val (_, works) = openWorksTab()
        val videos = page(works, 0)
        waitFor("videos") { names(videos).size == 2 }
        val right = works.requireView().findViewById<TextView>(R.id.tv_right_title)
        // Enters delete mode, checks row 0, then renames that same work.
        right.performClick(); tap(videos, 0); idle()
        row(videos, 0).findViewById<View>(R.id.tv_handle_resetname).performClick(); idle()
        val view = videos.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog().window!!.decorView
        view.findViewById<EditText>(R.id.edit_name).setText("改名")
        view.findViewById<View>(R.id.tv_btn_sure).performClick()
        waitFor("renamed") { names(videos).first() == "改名" }
        // Leaves delete mode; the event then reloads the lists before delete mode is entered
        // again.
        right.performClick(); idle()
        EventBus.getDefault().post(ChangeTabEvent(1, 0)) // a work saved elsewhere reloads the lists
        idle(1000)
        // Only row 1 is checked in this round, and it alone must be deleted.
        right.performClick(); tap(videos, 1); idle()
        works.requireView().findViewById<View>(R.id.iv_delete).performClick()
        waitFor("deleted") { ShadowToast.getTextOfLatestToast() == "删除成功" }
        // The renamed work, checked before the reload, is still stored.
        assertEquals(listOf("改名"), namesInDb(0))
    }

    @Test
    fun aVideoWorkOpensAndPlays() {
        seed()
        val (main, works) = openWorksTab()
        val videos = page(works, 0)
        waitFor("videos") { names(videos).size == 2 }
        // Row 1 is the older video, the local a.mp4; row 0 holds a URL.
        tap(videos, 1); idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LookVideoActivity::class.java.name, intent.component!!.className)
        val path = File(dir, "a.mp4").absolutePath
        assertEquals(path, intent.getStringExtra("intent_play_video_path"))
        assertEquals("视频剪辑_a.mp4", intent.getStringExtra("intent_play_video_title"))
        // Started with the captured intent, so the screen reads those extras.
        val look = Robolectric.buildActivity(LookVideoActivity::class.java, intent).setup().get()
        idle()
        val player = look.findViewById<VideoPlayerTrackView>(R.id.video_player)
        // The player view must wrap exactly one VideoView; its shadow records the path it was
        // given.
        val video = (0 until player.childCount).map { player.getChildAt(it) }.filterIsInstance<VideoView>().single()
        assertEquals(path, shadowOf(video).videoPath)
        assertTrue(video.isPlaying)
    }

    private fun hosted(main: FragmentActivity): Fragment {
        // Consumes the next started activity; audio and picture works open in a
        // FragmentHostActivity holding one fragment.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FragmentHostActivity::class.java.name, intent.component!!.className)
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        idle()
        return host.supportFragmentManager.fragments.single()
    }

    @Test
    fun anAudioWorkOpensPlaysPausesAndSeeks() {
        seed()
        val (main, works) = openWorksTab()
        val audios = page(works, 1)
        waitFor("audios") { names(audios).size == 2 }
        // Row 1 is audio_a.wav, whose 3000 ms duration was registered by known().
        tap(audios, 1); idle()
        val look = hosted(main) as LookAudioFragment
        val v = look.requireView()
        assertEquals("audio_a.wav", v.findViewById<TextView>(R.id.tv_show_audio_name).text.toString())
        val play = v.findViewById<View>(R.id.img_handle_play)
        play.performClick(); idle()
        val player = look.mediaPlayer!!
        assertTrue(player.isPlaying)
        // The shadow player reports the registered duration, and the label shows it as minutes and
        // seconds.
        assertEquals(3000, player.duration)
        assertEquals("00:03", v.findViewById<TextView>(R.id.tv_count_time).text.toString())
        val seek = v.findViewById<android.widget.SeekBar>(R.id.speedSeek)
        // The seek bar's max is set to the duration, and its progress moves as playback advances.
        waitFor("progress ticks") { seek.max == 3000 && seek.progress > 0 }
        play.performClick(); idle()
        assertFalse(player.isPlaying)
        seek.progress = 2000
        // Setting progress alone does not seek; the seek happens when the listener hears the touch
        // end.
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek); idle()
        assertEquals(2000, player.currentPosition)
        play.performClick(); idle()
        assertTrue(player.isPlaying)
    }

    private fun openPictures(): Pair<LookImagesFragment, List<String>> {
        val pics = seed()
        val (main, works) = openWorksTab()
        val images = page(works, 2)
        waitFor("pictures") { names(images).size == 2 }
        // Row 1 is the older picture work, whose picture list is in served order.
        tap(images, 1); idle()
        return (hosted(main) as LookImagesFragment) to pics
    }

    @Test
    fun aPictureWorkShowsItsPicturesAndCopiesItsText() {
        val (look, pics) = openPictures()
        val v = look.requireView()
        // The shown text is the work's name, while the text copied below is the other string
        // stored with the row.
        assertEquals("图集一", v.findViewById<TextView>(R.id.tv_analysis_desc).text.toString())
        val pager = (0 until v.findViewById<Banner>(R.id.banner).childCount)
            .map { v.findViewById<Banner>(R.id.banner).getChildAt(it) }.filterIsInstance<ViewPager>().single()
        // One pager page per picture URL.
        assertEquals(pics.size, pager.adapter!!.count)
        look.copyContent(v)
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("图集一的文案", clip.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aDownloadBehindTheGateMeetsTheAdFreeDialogAndWritesNothing() {
        val (look, _) = openPictures()
        // Created before the click, so its provider and output streams are in place when a save
        // starts.
        val store = Pictures(look.requireActivity())
        // No account is saved here, so the download is gated: the dialog that opens carries the
        // ad-free option, and nothing reaches the store.
        look.onDownloadClick(look.requireView()); idle(1000)
        val dialog = look.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertNotNull(dialog.requireDialog().window!!.decorView.findViewById<View>(R.id.tv_look_video))
        assertTrue(store.inserts.isEmpty() && store.files.isEmpty())
    }

    @Test
    fun aMembersDownloadWritesEachPictureAsAJpeg() {
        // A saved login with mStatus true gets past the download gate.
        AccountManager.saveUserInfo(app, LoginResp(token = "t", mStatus = true))
        val (look, pics) = openPictures()
        val store = Pictures(look.requireActivity())
        look.onDownloadClick(look.requireView())
        // The pictures download concurrently; if the wait times out, the message reports the toast
        // and both counts.
        waitFor({ "saved; toast ${ShadowToast.getTextOfLatestToast()}, inserts ${store.inserts.size}, files ${store.files.size}" }) {
            ShadowToast.getTextOfLatestToast() == "已保存到相册" && store.files.size == pics.size &&
                store.files.all { BitmapFactory.decodeByteArray(it, 0, it.size) != null }
        }
        // No dialog is left showing after a member's download.
        assertTrue(look.childFragmentManager.fragments.none { it is DialogFragment && it.dialog?.isShowing == true })
        assertEquals(pics.size, store.inserts.size)
        store.inserts.forEach { values ->
            assertEquals(android.os.Environment.DIRECTORY_PICTURES, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
        }
        store.files.forEach { bytes ->
            assertEquals(0xFF.toByte(), bytes[0]); assertEquals(0xD8.toByte(), bytes[1])
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            assertEquals(40, bmp.width); assertEquals(30, bmp.height)
        }
    }

    /** The media store's images collection: its inserts, and what is written under the ids they get. */
    class Pictures(private val app: Context) {
        /**
         * Ten sinks, one per id 0 to 9, so up to ten inserted pictures can be captured.
         */
        private val streams = (0..9).map { ByteArrayOutputStream() }

        init {
            // Robolectric's FakeMediaProvider refuses the code's MIME type "image/jpg" (a device's
            // media provider takes any image/* type): the resolver records the inserts instead, and
            // this provider gives their ids (the pictures download at once; the resolver's own id
            // counter is not thread-safe).
            val ids = AtomicInteger()
            // ids start at 0, so the nth insert returns the images URI with n appended, which
            // matches the stream registered under that id.
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
                override fun onCreate() = true
                override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, "${ids.getAndIncrement()}")
                override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
                override fun getType(uri: Uri): String? = null
                override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
                override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
            })
            val resolver = shadowOf(app.contentResolver)
            // Opening images/id for writing hands out that id's byte stream.
            streams.forEachIndexed { id, out -> resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id"), out) }
        }

        /**
         * Only inserts into the images collection, as the resolver recorded them, in order.
         */
        val inserts get() = shadowOf(app.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }.map { it.contentValues }
        /**
         * Streams nothing was written to are left out, so the size counts written pictures.
         */
        val files get() = streams.map { it.toByteArray() }.filter { it.isNotEmpty() }
    }
}
