/*
 * Drives the audio SDK's timeline directly, with no screen. Each test builds lanes from WAV files
 * it writes itself and checks the clips' spans in milliseconds. setUp empties the shared undo
 * history before creating an editor, so the undo and redo results in the first test come only from
 * its own edits. The playback test records the SDK's callbacks and the PCM bytes the shadowed
 * AudioTrack receives, then reads those bytes back as 16-bit samples. The draft test saves a
 * project, stops the editor, and reopens the project by its id.
 */
package com.sollalia.watermark.app.audioeditor

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.audioeditor.sdk.HAEConstant
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset
import com.huawei.hms.audioeditor.sdk.edit.ProjectManager
import com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail.WaveformManager
import com.huawei.hms.audioeditor.sdk.history.HistoryManager
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane
import com.huawei.hms.audioeditor.sdk.lane.HAELane
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The audio editor's engine through HAETimeLine / HAEAudioLane: edits with undo, playback, drafts. */
@RunWith(RobolectricTestRunner::class)
class AudioEngineTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A WAV file of [ms] ms whose every sample is [value]. */
    private fun wav(name: String, ms: Int, rate: Int, channels: Int, value: Short): String {
        // Whole frames are computed first, then multiplied by channels: 2000 ms at 44.1 kHz stereo
        // gives 88200 frames and 176400 samples, which is 352800 data bytes after the 44-byte
        // header.
        val samples = rate * ms / 1000 * channels
        val b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        // This is a 16-bit PCM header: the RIFF size is 36 plus the data size, the fmt chunk is 16
        // bytes with format 1, byte rate and block align come from the channel count, and the data
        // chunk length follows.
        b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(channels.toShort()).putInt(rate).putInt(rate * channels * 2)
            .putShort((channels * 2).toShort()).putShort(16).put("data".toByteArray()).putInt(samples * 2)
        repeat(samples) { b.putShort(value) }
        return File(app.filesDir, name).apply { writeBytes(b.array()) }.path
    }

    private fun spans(lane: HAELane) = lane.assets.map { it.startTime to it.endTime }

    private lateinit var editor: HuaweiAudioEditor

    @Before
    fun setUp() {
        // HistoryManager is a process-wide singleton, so entries left by another test would change
        // what undo and redo return here.
        HistoryManager.getInstance().clearHistory()
        editor = HuaweiAudioEditor.create(app)
        editor.initEnvironment()
    }

    @Test
    fun editsOnTwoLanesWithUndoAndRedo() {
        val tl = editor.timeLine
        val lane0 = tl.appendAudioLane()
        val lane1 = tl.appendAudioLane()
        assertNotNull(lane0.appendAudioAsset(wav("a.wav", 2000, 44100, 2, 1000), 100))
        val b = lane1.appendAudioAsset(wav("b.wav", 1000, 22050, 1, 2000), 500)!!
        // A file that is not audio is refused with null rather than added, so lane 1 keeps only b.
        assertNull(lane1.appendAudioAsset(File(app.filesDir, "n.txt").apply { writeText("no audio") }.path, 3000))
        assertEquals(listOf(100L to 2100L), spans(lane0))
        // The timeline duration is the latest end over all lanes: lane 0 ends at 2100 and lane 1
        // at 1500.
        assertEquals(2100L, tl.duration)

        // The split point is relative to the clip's start, so 100 + 700 puts the cut at 800. The
        // second piece skips the first 700 ms of its file, hence trimIn 700.
        assertTrue(lane0.splitAsset(0, 700))
        assertEquals(listOf(100L to 800L, 800L to 2100L), spans(lane0))
        assertEquals(700L, lane0.assets[1].trimIn)
        // moving the last clip over its neighbour is refused (it overran the list before)
        assertFalse(tl.moveAssetPosition(HAELane.HAELaneType.AUDIO, 0, 1, 0, 0))

        // the copy's place at 1000 is taken: it goes to the first free place after it
        assertNotNull(tl.copyAndInsertAsset(HAEAsset.HAEAssetType.AUDIO, b, 1, 1000, true))
        // The copy lasts 1000 ms, like b, so it fills 1500 to 2500, straight after b.
        assertEquals(listOf(500L to 1500L, 1500L to 2500L), spans(lane1))

        // Moves b from lane 1 onto lane 0 at 2100, right after lane 0's last piece. It keeps its
        // uuid, and the copy stays alone on lane 1.
        assertTrue(tl.moveAssetPosition(HAELane.HAELaneType.AUDIO, 1, 0, 0, 2100))
        assertEquals(listOf(100L to 800L, 800L to 2100L, 2100L to 3100L), spans(lane0))
        assertEquals(b.uuid, lane0.assets[2].uuid)
        assertEquals(listOf(1500L to 2500L), spans(lane1))
        assertEquals(3100L, tl.duration)

        assertTrue(lane0.removeAsset(1, tl))
        assertEquals(listOf(100L to 800L, 2100L to 3100L), spans(lane0))
        // undo and redo return the label of the step they replay. The removal is a single entry,
        // so one undo restores the middle piece and one redo takes it out again.
        assertEquals("删除", HistoryManager.getInstance().undo())
        assertEquals(listOf(100L to 800L, 800L to 2100L, 2100L to 3100L), spans(lane0))
        assertEquals("删除", HistoryManager.getInstance().redo())
        assertEquals(listOf(100L to 800L, 2100L to 3100L), spans(lane0))
        // After the removal, the remaining clips are renumbered from 0 instead of leaving a gap.
        assertEquals(listOf(0, 1), lane0.assets.map { it.index })
    }

    @Test
    fun playTimeLineMixesLanesAndReportsProgressThenFinished() {
        val tl = editor.timeLine
        val a = wav("a.wav", 300, 44100, 2, 1000)
        tl.appendAudioLane().appendAudioAsset(a, 0)
        val lane1: HAEAudioLane = tl.appendAudioLane()
        lane1.appendAudioAsset(wav("b.wav", 200, 22050, 1, 2000), 100)
        // Builds the waveform cache for a. Its first point's volume equals 1000, the constant
        // sample value the file was written with.
        WaveformManager.getInstance().generateWaveThumbnailCache(listOf(a), null)
        assertEquals(1000, (tl.getAudioLane(0).assets[0] as HAEAudioAsset).audioList[0].volume)

        val events = mutableListOf<Long>()
        // Positions are appended as they arrive, and the end states are appended as -1 (finished),
        // -2 (stopped) and -3 (failed), so the wait loop can look for -1.
        editor.setPlayCallback(object : HuaweiAudioEditor.PlayCallback {
            override fun onPlayProgress(position: Long) { events += position }
            override fun onPlayFinished() { events += -1 }
            override fun onPlayStopped() { events += -2 }
            override fun onPlayFailed() { events += -3 }
        })
        fun play(): ShortArray {
            val out = ByteArrayOutputStream()
            // Each buffer the SDK writes to the shadowed AudioTrack is copied here, so the bytes
            // are exactly what was played.
            val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> out.write(data) }
            ShadowAudioTrack.addAudioDataListener(listener)
            events.clear()
            editor.playTimeLine(0, tl.endTime)
            val end = System.currentTimeMillis() + 10_000
            // Playback runs off the main thread, so the loop idles the main looper to deliver
            // callbacks posted to it. It gives up after 10 s if no finish arrives.
            while (-1L !in events && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
            }
            // The listener is registered statically, so it is removed here to keep the two plays'
            // outputs apart.
            ShadowAudioTrack.removeAudioDataListener(listener)
            val bytes = out.toByteArray()
            return ShortArray(bytes.size / 2).also { ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it) }
        }

        val mixed = play()
        assertEquals(300L, events[events.size - 2])
        assertEquals(-1L, events.last())
        assertTrue(events.dropLast(1).zipWithNext().all { (x, y) -> x < y })
        // The output is 44.1 kHz stereo over the whole 300 ms: 300 * 441 / 10 = 13230 frames,
        // times 2 channels = 26460 samples.
        assertEquals(300 * 441 / 10 * 2, mixed.size)
        // Frame 2205 at 44.1 kHz falls at 50 ms, before b starts at 100 ms, so its left sample
        // holds a's value alone.
        assertEquals(1000, mixed[2205 * 2].toInt()) // 50 ms: lane 0 alone
        // Frame 8820 falls at 200 ms, inside b's 100–300 ms span. Its right sample is a's 1000
        // plus b's 2000, so the mono 22.05 kHz lane reaches both channels and the lanes add.
        assertEquals(3000, mixed[8820 * 2 + 1].toInt()) // 200 ms: both lanes

        lane1.setMute(HAEConstant.AUDIO_MUTE)
        assertEquals(1000, play().maxOf { it.toInt() })
    }

    @Test
    fun savedDraftRestoresLanesAndIsListed() {
        val tl = editor.timeLine
        tl.appendAudioLane().appendAudioAsset(wav("a.wav", 1000, 44100, 2, 1000), 0)
        val lane1 = tl.appendAudioLane()
        lane1.appendAudioAsset(wav("b.wav", 500, 44100, 2, 500), 200)
        // Sets a 100 ms fade-in and a 50 ms fade-out on lane 1's first clip; the fade-in is
        // checked again after the reload.
        assertTrue(lane1.setAudioAssetFade(0, 100, 50))
        assertTrue(editor.saveProject())
        val id = editor.projectId
        // The editor is stopped first, so everything checked below comes from the saved draft and
        // not from the live timeline.
        editor.stopEditor()

        val again = HuaweiAudioEditor.create(app, id)
        again.initEnvironment()
        again.restoreProject(again.getProjectData(id))
        val lanes = again.timeLine.allAudioLane
        // b was placed at 200 and lasts 500 ms, so it reloads as 200 to 700.
        assertEquals(listOf(listOf(0L to 1000L), listOf(200L to 700L)), lanes.map { spans(it) })
        assertEquals(listOf("a.wav", "b.wav"), lanes.map { File(it.assets[0].path).name })
        assertEquals(100, (lanes[1].assets[0] as HAEAudioAsset).fadeInTimeMs)
        assertEquals(1000L, again.timeLine.duration)
        assertEquals(listOf(id), ProjectManager.getInstance().draftProjects.map { it.projectId })
    }
}
