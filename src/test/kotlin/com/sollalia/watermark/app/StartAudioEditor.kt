/*
 * Opens the bundled audio editor the way a host app does and shows the result. tone writes two WAV
 * files into filesDir, and start puts their paths into an AudioEditorLaunchOption. A bare Activity
 * calls launchEditorActivity, and the intent it starts is replayed into AudioClipsActivity. start
 * then polls until each file has a WaveTrackView or 10 s of wall time pass. It prints the texts,
 * each lane's assets from the editor's timeline and the clip-view count, and draws the decor view
 * to a PNG. The qualifiers fix the screen at 360×720 dp at xhdpi, which is 720×1440 px.
 */
package com.sollalia.watermark.app

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption
import com.huawei.hms.audioeditor.ui.api.AudioInfo
import com.huawei.hms.audioeditor.ui.api.HAEUIManager
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveTrackView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/**
 * The bundled audio editor's start, as a host app makes it: `mvn -B test -Dtest=StartAudioEditor`.
 * Not a test (surefire's default patterns leave it out): it writes two WAV files, calls
 * HAEUIManager.launchEditorActivity with an option listing them, runs the started
 * AudioClipsActivity under Robolectric, prints what the screen shows (texts and the clips on the
 * lanes) and writes a PNG of it to target/audio-editor.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartAudioEditor {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Two clips of different length and pitch, 3000 ms at 440 Hz and 2000 ms at 220 Hz, so the
        // lanes can be told apart.
        val files = arrayListOf(
            AudioInfo(tone(app, "melody.wav", 3000, 440.0)).apply { audioName = "melody.wav" },
            AudioInfo(tone(app, "voice.wav", 2000, 220.0)).apply { audioName = "voice.wav" })
        val option = AudioEditorLaunchOption.Builder().setFilePaths(files)
            .setExportPath(File(app.filesDir, "exports").apply { mkdirs() }.path).build()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        HAEUIManager.getInstance().launchEditorActivity(host, option)
        // Robolectric does not start this intent; it is passed on to buildActivity below.
        val intent = shadowOf(host).nextStartedActivity
        println("started: ${intent.component!!.className}")
        val activity = Robolectric.buildActivity(AudioClipsActivity::class.java, intent).setup().get()
        // The deadline is in wall time. Each turn runs 50 ms of looper time, then sleeps 10 ms of
        // real time so work off the main thread can progress and post its results.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && waveTracks(activity.window.decorView).size < files.size) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // A last 500 ms runs whatever the newly added clip views posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val root = activity.window.decorView
        printTexts(root, "  ")
        for (lane in HuaweiAudioEditor.getInstance().timeLine.allAudioLane) {
            for (asset in lane.assets) {
                // Throws ClassCastException if a lane holds an asset of another type.
                asset as HAEAudioAsset
                println("  lane ${lane.index}: ${asset.audioName} ${asset.startTime}-${asset.endTime} ms, ${asset.audioList.size} waveform points")
            }
        }
        println("  clip views on the lanes: ${waveTracks(root).size}")
        // These sizes come from the layout pass that setup() and the idling ran.
        val width = root.width
        val height = root.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("audio-editor.png", "target/audio-editor.png")).absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: $out")
    }

    /** A stereo WAV: a tone of [hz] whose loudness rises and falls, so the waveform shows a shape. */
    private fun tone(app: Application, name: String, ms: Int, hz: Double): String {
        // 44100 frames a second: 3000 ms gives 132300 frames, each of 4 bytes (two 16-bit
        // channels). Behind the 44-byte header that makes 529244 bytes.
        val frames = 44100 * ms / 1000
        val b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN)
        // A standard PCM WAV header in little-endian order: RIFF size 36 + data, fmt size 16,
        // format 1, 2 channels, 44100 Hz, byte rate 176400, block align 4, 16 bits, then the data
        // size.
        b.put("RIFF".toByteArray()).putInt(36 + frames * 4).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(2).putInt(44100).putInt(44100 * 4).putShort(4).putShort(16)
            .put("data".toByteArray()).putInt(frames * 4)
        for (i in 0 until frames) {
            // A half sine over the whole clip times a factor swinging between 0.2 and 1.0 three
            // times, lifted by 0.2. The envelope stays in 0.2..1.0, so the peak of 20000 fits a
            // Short without wrapping.
            val envelope = 0.2 + 0.8 * sin(PI * i / frames) * (0.6 + 0.4 * sin(2 * PI * i * 3 / frames))
            val v = (envelope * 20000 * sin(2 * PI * hz * i / 44100)).toInt().toShort()
            // The same sample goes to the left and the right channel.
            b.putShort(v).putShort(v)
        }
        return File(app.filesDir, name).apply { writeBytes(b.array()) }.path
    }

    /**
     * Collects every WaveTrackView depth-first, visible or not.
     */
    private fun waveTracks(v: View): List<WaveTrackView> = when (v) {
        is WaveTrackView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { waveTracks(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Prints every visible non-blank TextView, skipping hidden subtrees, with one flat indent.
     */
    private fun printTexts(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) println("$indent${v.javaClass.simpleName}: ${v.text}")
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i), indent)
    }
}
