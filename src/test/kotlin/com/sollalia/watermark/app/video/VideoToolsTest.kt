/*
 * Drives the home screen's video tools end to end under Robolectric. Each test installs generated
 * MP4 clips into an in-memory media store, opens a tool from the main activity, and picks a clip
 * through the album screen. It then checks the file, the saved work row and the toast. Media holds
 * the shared steps, and its install must run before any album opens: it creates the MediaStoreRows
 * provider the album queries, and it empties the works table and the audio folder. Background work
 * is awaited with waitUntil, which advances the main looper and sleeps briefly so IO threads can
 * finish.
 */
package com.sollalia.watermark.app.video

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galtalin.base.util.FragmentHostActivity
import com.sollalia.watermark.app.EndScreens
import com.sollalia.watermark.app.data.bean.LocalVideoModel
import com.sollalia.watermark.app.databinding.ActivityVideoChangeMd5Binding
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.home.HomeFragment
import com.sollalia.watermark.app.module.home.VideoAlbumFragment
import com.sollalia.watermark.app.module.home.VideoChangeMd5Activity
import com.sollalia.watermark.app.module.home.VideoToAudioFragment
import com.sollalia.watermark.app.module.main.MainActivity
import com.sollalia.watermark.app.module.works.WorksFragment
import com.sollalia.watermark.app.util.FileHashUtils
import com.sollalia.watermark.app.util.StorageDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.IsoFile
import org.mp4parser.boxes.sampleentry.AudioSampleEntry
import org.mp4parser.boxes.sampleentry.SampleEntry
import org.mp4parser.boxes.sampleentry.VisualSampleEntry
import org.mp4parser.muxer.AbstractTrack
import org.mp4parser.muxer.FileDataSourceImpl
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.Sample
import org.mp4parser.muxer.SampleImpl
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.TrackMetaData
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.AACTrackImpl
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import kotlin.random.Random

/**
 * The album, change-MD5 and video-to-audio screens that Home opens, on two small MP4
 * files (video + AAC audio) listed in the device's media store.
 */
@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {

    @get:Rule val endScreens = EndScreens()

    /**
     * The files install returned, in install order: videos[0] is clip_a (older, second in the
     * album) and videos[1] is clip_b (newest, first in the album).
     */
    private lateinit var videos: List<File>

    @Before
    fun setUp() {
        // Runs before each test, so every test starts with the same two clips, a fresh media table
        // and no saved works.
        videos = Media.install("clip_a.mp4", "clip_b.mp4")
    }

    @Test
    fun albumListsBothVideosAndReturnsTheTappedOne() {
        // Opened from a fresh main activity; the select button must start the album for a result
        // with request code 1001.
        val md5 = Media.openMd5Screen()
        md5.onClickSelectVideo(View(md5))
        val request = shadowOf(md5).nextStartedActivityForResult
        assertEquals(1001, request.requestCode)
        val album = Media.start(request.intent)
        val list = Media.recycler(album.window.decorView)
        // The album loads rows off the main thread; waiting for exactly two rows confirms both
        // media-store inserts were read.
        Media.waitUntil("album loaded") { list.adapter!!.itemCount == 2 }
        @Suppress("UNCHECKED_CAST")
        val shown = (list.adapter as ListAdapter<LocalVideoModel, *>).currentList
        assertEquals(listOf("clip_b.mp4", "clip_a.mp4"), shown.map { it.title }) // newest first
        // Without a measured and laid-out window the RecyclerView has bound no view holders, so
        // the lookup below would return null.
        Media.layout(album)
        // Row 1 is the older clip, clip_a, which is videos[0]; its click must set the result and
        // finish the album.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(album.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
        val result = shadowOf(album).resultIntent
        assertEquals("clip_a.mp4", result.getStringExtra("title"))
        assertEquals(videos[0].absolutePath, result.getStringExtra("path"))
        assertEquals(videos[0].length(), result.getLongExtra("size", -1))
        // The duration extra must match the media-store DURATION column, which install filled from
        // durationMs on the same file.
        assertEquals(Media.durationMs(videos[0]), result.getLongExtra("duration", -1))
    }

    @Test
    fun md5ScreenChangesTheFilesMd5AndSavesTheWork() {
        // The main activity is kept so the test can later check that saving switched it to the
        // Works tab.
        val main = Media.startMain()
        val md5 = Media.openMd5Screen(main)
        // Picks row 1, clip_a, so the change acts on videos[0].
        Media.pickInAlbum(md5, md5, 1)
        val file = videos[0]
        // Taken before the change, because the change rewrites this same file in place, as the
        // later hash of file.path shows.
        val oldSum = FileHashUtils.computeMd5FromPath(file.path)
        // Granted before the click; without the app-op the click opens the settings screen
        // instead, as the last test checks.
        Media.allFilesAccess(true)
        md5.onClickChangeVideoMd5(View(md5))
        // Both view-model sums start as empty strings, so waiting until neither is empty waits for
        // the background hashing on both sides of the change.
        Media.waitUntil("both sums") { md5.viewModel.md5Before.value != "" && md5.viewModel.md5After.value != "" }
        val binding = md5.binding as ActivityVideoChangeMd5Binding
        assertEquals(oldSum, binding.tvShowMd5.text.toString())
        val newSum = binding.tvShowChangemd5.text.toString()
        assertNotEquals(oldSum, newSum)
        assertEquals(newSum, FileHashUtils.computeMd5FromPath(file.path))

        md5.onClickSaveVideoMd5(View(md5))
        Media.waitUntil("saved") { md5.isFinishing }
        // works() reads every saved row; single() also proves the save wrote exactly one.
        val work = Media.works().single()
        assertEquals("修改MD5_clip_a.mp4", work.name)
        assertEquals(file.absolutePath, work.path)
        // The saved pair must put the work on Works page 0, which is checked next.
        assertEquals(0 to 1001, work.resType to work.fileType)
        Media.assertShownUnderWorks(main, 0, work.name!!)
    }

    @Test
    fun videoToAudioWritesTheInputsAudioTrackAsAnAudioWork() {
        // Video-to-audio is a fragment inside a FragmentHostActivity, so the album is started, and
        // its result received, through that host activity.
        val main = Media.startMain()
        val page = Media.openVideoToAudio(main)
        // Row 0 is the newest clip, clip_b, which is videos[1].
        Media.pickInAlbum(page.requireActivity(), page, 0)
        page.onExtractClick(View(page.requireContext()))
        // The page finishes its host once extraction ends; that is the only completion signal
        // waited on.
        Media.waitUntil("extracted") { page.requireActivity().isFinishing }
        val work = Media.works().single()
        assertTrue(work.name!!.startsWith("视频提取音频_"))
        assertEquals(1 to 1005, work.resType to work.fileType)
        val out = File(work.path!!)
        // The output lands in the app's audio directory, which install emptied, so no earlier
        // output can be mistaken for it.
        assertEquals(File(StorageDirs.getAudioDir(page.requireContext())), out.parentFile)
        val input = Media.audioTrack(videos[1])
        // MovieCreator reads the written file back; single() requires the audio work to hold
        // exactly one track, and its handler must be sound.
        val output = MovieCreator.build(out.path).tracks.single()
        assertEquals("soun", output.handler)
        assertEquals(Media.sampleRate(input), Media.sampleRate(output))
        // A zero tolerance means the summed sample durations over the timescale must match
        // exactly, not just closely.
        assertEquals(Media.seconds(input), Media.seconds(output), 0.0)
        assertEquals(input.samples.size, output.samples.size)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        Media.assertShownUnderWorks(main, 1, work.name!!)
    }

    @Test
    fun aVideoWhoseMd5WasChangedTwiceStillGivesItsAudio() {
        val main = Media.startMain()
        val md5 = Media.openMd5Screen(main)
        Media.pickInAlbum(md5, md5, 0)
        Media.allFilesAccess(true)
        // Starts with the original hash so each round waits for a sum not seen before; two rounds
        // leave three distinct values.
        val sums = mutableListOf(FileHashUtils.computeMd5FromPath(videos[1].path))
        repeat(2) {
            md5.onClickChangeVideoMd5(View(md5))
            // Adding "" to the list also rules out the empty value the view model holds before any
            // result.
            Media.waitUntil("changed") { md5.viewModel.md5After.value !in sums + "" }
            sums += md5.viewModel.md5After.value!!
        }
        // The bytes each change appends are a box, so the video stays a well-formed MP4.
        assertEquals(listOf("free", "free"), IsoFile(videos[1].path).use { iso -> iso.boxes.takeLast(2).map { it.type } })
        val page = Media.openVideoToAudio(main)
        Media.pickInAlbum(page.requireActivity(), page, 0)
        page.onExtractClick(View(page.requireContext()))
        Media.waitUntil("extracted") { page.requireActivity().isFinishing }
        // With the md5 work also in the table, the audio work is found by resType 1.
        val output = MovieCreator.build(Media.works().single { it.resType == 1 }.path).tracks.single()
        // The sample count still equals the source's, so the appended boxes did not disturb the
        // audio track.
        assertEquals(Media.audioTrack(videos[1]).samples.size, output.samples.size)
    }

    @Test
    fun extractWithoutVideoAsksForOneAndVideoWithoutAudioFailsWithItsCode() {
        val main = Media.startMain()
        val page = Media.openVideoToAudio(main)
        // No video has been picked yet: the click only shows a toast and leaves the page open.
        page.onExtractClick(View(page.requireContext()))
        assertEquals("请先选择视频文件~", ShadowToast.getTextOfLatestToast())
        assertTrue(!page.requireActivity().isFinishing)

        // Reinstalling replaces the media table, empties works and the audio folder, and rewrites
        // clip_a and clip_b. silent.mp4 gets the largest DATE_ADDED, so it is listed first.
        Media.install("clip_a.mp4", "clip_b.mp4", "silent.mp4")
        Media.pickInAlbum(page.requireActivity(), page, 0) // newest: the video without audio
        page.onExtractClick(View(page.requireContext()))
        Media.waitUntil("failed") { page.requireActivity().isFinishing }
        // Extra looper time after finishing lets the failure toast post before it is read.
        Media.idle(100)
        assertEquals("音频提取失败, errCode :4003", ShadowToast.getTextOfLatestToast())
        assertTrue(Media.works().isEmpty())
        // A failed extraction must leave no file at all in the audio directory.
        assertTrue(File(StorageDirs.getAudioDir(page.requireContext())).listFiles()!!.isEmpty())
    }

    @Test
    fun md5ChangeWaitsForAllFilesAccessAndDoesNothingWithoutAVideo() {
        val md5 = Media.openMd5Screen()
        // Picks clip_a, videos[0].
        Media.pickInAlbum(md5, md5, 1)
        val before = videos[0].readBytes()
        // With the app-op denied, the click must route to the all-files settings screen and leave
        // the file alone.
        Media.allFilesAccess(false)
        md5.onClickChangeVideoMd5(View(md5))
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(md5).nextStartedActivity.action)
        // 500 ms of looper time gives any background change time to run before the bytes are
        // compared.
        Media.idle(500)
        assertTrue(before.contentEquals(videos[0].readBytes()))
        assertEquals("", md5.viewModel.md5After.value)

        // A fresh screen with no video: the change does nothing, the save asks for a video.
        val empty = Media.openMd5Screen()
        // Access is granted this time, so only the missing video can keep the change from running.
        Media.allFilesAccess(true)
        empty.onClickChangeVideoMd5(View(empty))
        Media.idle(500)
        assertEquals("" to "", empty.viewModel.md5Before.value to empty.viewModel.md5After.value)
        empty.onClickSaveVideoMd5(View(empty))
        assertEquals("请先选择视频文件~", ShadowToast.getTextOfLatestToast())
        Media.idle(500)
        // The save with no video neither closes the screen nor writes a work row.
        assertTrue(!empty.isFinishing && Media.works().isEmpty())
    }
}

/** Local videos in a media store, the app's start, and the screens' shared steps. */
internal object Media {
    /**
     * Read on each use rather than stored, so it returns the Application of the test running now.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Advances the main looper's clock by ms of virtual time and runs every task due in that span;
     * 50 ms by default.
     */
    fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls condition for up to 10 s of wall-clock time. Each round runs 50 ms of main-looper
     * time, then sleeps 10 ms of real time so work on other threads, such as IO coroutines, can
     * progress. On timeout the test fails and names what it waited for.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for: $what")
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * Writes the named MP4 files (a name starting with "silent" has no audio track) and lists them
     * in a fresh media store, the last one newest; storage permissions granted; works emptied.
     */
    fun install(vararg names: String): List<File> {
        // Granted up front so code that checks for storage permissions goes on without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A new provider on each call means a new in-memory table, so rows from an earlier install
        // are gone.
        Robolectric.buildContentProvider(MediaStoreRows::class.java).create(MediaStore.AUTHORITY)
        // Room's clearAllTables may not run on the main thread, hence the IO dispatcher.
        runBlocking(Dispatchers.IO) { WaterMarkDataBase.dataBase.clearAllTables() }
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).apply { mkdirs() }
        // Removes earlier extraction outputs; listFiles is null when the folder does not exist
        // yet, and then nothing is deleted.
        File(StorageDirs.getAudioDir(app)).listFiles()?.forEach { it.delete() }
        // The index only orders DATE_ADDED: each later name gets a value one higher, so the last
        // name is the newest.
        return names.mapIndexed { i, name ->
            val file = mp4(File(dir, name), audio = !name.startsWith("silent"))
            app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Video.Media.DATA, file.absolutePath)
                put(MediaStore.Video.Media.DISPLAY_NAME, name)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.SIZE, file.length())
                put(MediaStore.Video.Media.DURATION, durationMs(file))
                put(MediaStore.Video.Media.DATE_ADDED, 1_700_000_000L + i)
            })
            file
        }
    }

    /** 2 s of 15 fps "video" and, with audio, 2 s of mono 16 kHz AAC frames (ADTS in, MP4 out). */
    private fun mp4(file: File, audio: Boolean): File {
        val movie = Movie()
        // The video track is always added; only the audio track depends on the flag.
        movie.addTrack(Frames())
        if (audio) {
            // The ADTS stream is written next to the MP4 as name.aac and parsed from there by
            // AACTrackImpl.
            val adts = File(file.parentFile, file.name + ".aac")
            // Seeded by the file name, so the same name always yields the same frame lengths and
            // payload.
            val random = Random(file.name.hashCode())
            adts.outputStream().use { out ->
                repeat(32) { // 32 x 1024 samples at 16 kHz
                    // Each frame is 67 to 106 bytes: the 7-byte header plus 60 to 99 random
                    // payload bytes.
                    val length = 7 + 60 + random.nextInt(40)
                    val frame = random.nextBytes(length)
                    // The header carries this frame's total length, which is how the parser finds
                    // where the next frame starts.
                    val header = intArrayOf(0xFF, 0xF1, (1 shl 6) or (8 shl 2), (1 shl 6) or (length shr 11),
                        (length shr 3) and 0xFF, ((length and 7) shl 5) or 0x1F, 0xFC)
                    // Overwrites the first seven random bytes with the header, so the length
                    // counts the header too.
                    header.forEachIndexed { j, b -> frame[j] = b.toByte() }
                    out.write(frame)
                }
            }
            movie.addTrack(AACTrackImpl(FileDataSourceImpl(adts)))
        }
        // DefaultMp4Builder muxes the tracks into one MP4 container, written over the target file.
        file.outputStream().use { DefaultMp4Builder().build(movie).writeContainer(it.channel) }
        return file
    }

    /**
     * A video track of 30 zero-filled samples of 200 to 229 bytes. Each lasts 1000 ticks at
     * timescale 15000, i.e. 1/15 s, so the track runs 2 s and reads as 160×120 video.
     */
    private class Frames : AbstractTrack("video") {
        private val frames: List<Sample> = List(30) { SampleImpl(ByteBuffer.wrap(ByteArray(200 + it)), null) }
        override fun getSampleEntries(): List<SampleEntry> =
            listOf(VisualSampleEntry("avc1").apply { width = 160; height = 120 })
        override fun getSampleDurations() = LongArray(frames.size) { 1000 }
        override fun getTrackMetaData() = TrackMetaData().apply { timescale = 15000; width = 160.0; height = 120.0 }
        override fun getHandler() = "vide"
        override fun getSamples() = frames
        override fun close() {}
    }

    /**
     * The longest track in seconds, times 1000, truncated: a 2 s video track gives 2000.
     */
    fun durationMs(file: File): Long = (MovieCreator.build(file.path).tracks.maxOf { seconds(it) } * 1000).toLong()

    /**
     * Fails unless the file has exactly one sound track, so it cannot be used on silent.mp4.
     */
    fun audioTrack(file: File): Track = MovieCreator.build(file.path).tracks.single { it.handler == "soun" }

    /**
     * The sum of sample durations over the track's timescale, e.g. 30 × 1000 / 15000 = 2.0 for the
     * video track.
     */
    fun seconds(track: Track) = track.sampleDurations.sum().toDouble() / track.trackMetaData.timescale

    /**
     * Requires exactly one sample entry, and that entry must be an audio one.
     */
    fun sampleRate(track: Track) = (track.sampleEntries.single() as AudioSampleEntry).sampleRate

    /**
     * The DAO's list of saved works, read on the IO dispatcher and waited for.
     */
    fun works(): List<WMFileEntity> = runBlocking(Dispatchers.IO) { WaterMarkDataBase.dataBase.getWMFileDao().getHandWMFileList() }

    /** All-files access (API 30+) as the system's app-op for this app on the primary external storage. */
    fun allFilesAccess(allowed: Boolean) {
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
    }

    /**
     * setup() creates, starts and resumes the activity; the extra second of looper time lets its
     * fragments and start-up tasks settle.
     */
    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(1000) }

    /**
     * Fails unless exactly one HomeFragment is attached.
     */
    fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /**
     * Builds whichever activity the intent names, with that intent as its own, so the screen reads
     * the extras it was started with; 500 ms of looper time follows.
     */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { idle(500) }

    /** Starts the activity [from] asked for, which must be a [cls]. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // Takes the oldest unread started activity from the shadow's queue, so each started
        // activity can be followed once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return cls.cast(start(intent))!!
    }

    /**
     * Defaults to a fresh main activity, so a call without one also starts the app.
     */
    fun openMd5Screen(main: MainActivity = startMain()): VideoChangeMd5Activity {
        home(main).onChangeMd5Click(View(main))
        return follow(main, VideoChangeMd5Activity::class.java)
    }

    /**
     * The host must hold exactly one VideoToAudioFragment.
     */
    fun openVideoToAudio(main: MainActivity): VideoToAudioFragment {
        home(main).onVideoToAudioClick(View(main))
        val host = follow(main, FragmentHostActivity::class.java)
        return host.supportFragmentManager.fragments.filterIsInstance<VideoToAudioFragment>().single()
    }

    /** Opens the album from [screen] (through its select button), taps row [index], hands the result back. */
    fun pickInAlbum(activity: Activity, screen: Any, index: Int) {
        // Any other screen type starts nothing, and the request lookup below then has no request
        // to read.
        when (screen) {
            is VideoChangeMd5Activity -> screen.onClickSelectVideo(View(activity))
            is VideoToAudioFragment -> screen.onSelectVideoClick(View(activity))
        }
        val request = shadowOf(activity).nextStartedActivityForResult
        // The album is a FragmentHostActivity, and it must hold a VideoAlbumFragment, checked
        // next.
        val album = start(request.intent) as FragmentHostActivity
        assertTrue(album.supportFragmentManager.fragments.single() is VideoAlbumFragment)
        val list = recycler(album.window.decorView)
        // Waits only until row index exists, not for the full list.
        waitUntil("album loaded") { (list.adapter?.itemCount ?: 0) > index }
        layout(album)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Delivers the album's result code and intent to activity, matched to the request by its
        // intent, as if the album had returned.
        shadowOf(activity).receiveResult(request.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        idle(500)
    }

    /**
     * An exact 720×1280 measure and layout of the whole window, so RecyclerViews bind their
     * visible rows.
     */
    fun layout(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
    }

    /**
     * The first RecyclerView in pre-order: root first, then children in order.
     */
    fun recycler(root: View): RecyclerView = views(root).filterIsInstance<RecyclerView>().first()

    /**
     * Recursively flattens the tree: a view, then each child's subtree in child order.
     */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The main screen shows Works on [page], and that page's list holds the work [name]. */
    fun assertShownUnderWorks(main: MainActivity, page: Int, name: String) {
        // One second of looper time lets the save's tab switch take effect before the static tab
        // index is read.
        idle(1000)
        assertEquals(1, MainActivity.getCurrentTabIndex())
        val works = main.supportFragmentManager.fragments.filterIsInstance<WorksFragment>().single()
        assertTrue(works.isVisible)
        assertEquals(page, WorksFragment.getSelectedTab())
        waitUntil("work listed on page $page") {
            // Only visible child pages are searched, so the name must show on the selected page,
            // not merely on a loaded one.
            works.childFragmentManager.fragments.filter { it.isVisible }.any { listed(it).contains(name) }
        }
    }

    /**
     * Names from every RecyclerView with a ListAdapter in the page; a page with no view yields an
     * empty list through a bare View.
     */
    private fun listed(page: Fragment): List<String?> = views(page.view ?: View(app))
        .filterIsInstance<RecyclerView>()
        .flatMap { (it.adapter as? ListAdapter<*, *>)?.currentList.orEmpty() }
        .filterIsInstance<WMFileEntity>().map { it.name }
}

/** The media store's video and image tables, as a provider on an in-memory SQLite database. */
class MediaStoreRows : ContentProvider() {
    /**
     * Set in onCreate, which install triggers through buildContentProvider before any query.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database that lives as long as this provider.
        db = SQLiteDatabase.create(null)
        // One table serves both collections; the kind column tells them apart.
        db.execSQL("create table files (_id integer primary key, kind text, _data text, _display_name text, " +
            "mime_type text, _size integer, duration integer, date_added integer)")
        return true
    }

    private fun kind(uri: Uri) = uri.pathSegments[1] // external/<video|images>/media

    /**
     * Copies the values, adds the kind taken from the URI, and returns the URI with the new row id
     * appended.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert("files", null, ContentValues(values).apply { put("kind", kind(uri)) }))

    /**
     * The caller's selection and arguments are not applied; only kind filters rows, while
     * projection and sort order pass through.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        db.query("files", projection, "kind = ?", arrayOf(kind(uri)), null, null, sort)

    override fun getType(uri: Uri): String? = null
    /**
     * Deletes and updates change nothing and report zero rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
