/*
 * Plays one saved audio file on a screen with a play button, a seek bar and time labels. The view
 * model supplies the file and a playState flag. A tap either prepares the MediaPlayer and starts
 * it from the beginning, or toggles pause and resume. While playing, a Timer task samples the
 * position every 300 ms on a background thread and passes it to a Handler, which moves the seek
 * bar and updates the time label. Completion and destruction stop the timer, and destruction also
 * releases the player.
 */
package com.sollalia.watermark.app.module.works

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.SeekBar
import com.galtalin.base.util.ActivityRouter
import com.sollalia.watermark.app.databinding.FragmentLookAudioBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.util.DurationUtil
import actionbar.ActionBarUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import log.LogUtil
import statusbar.StatusBarUtil
import java.util.Timer
import java.util.TimerTask

class LookAudioFragment : MYBaseFragment<FragmentLookAudioBinding, LookAudioViewModel>(), MediaPlayer.OnCompletionListener {

    var mediaPlayer: MediaPlayer? = null  //音乐播放器
        private set
    private var progressTask //每隔300毫秒更新进度
            : TimerTask? = null
    @SuppressLint("HandlerLeak")
    private val progressHandler //处理播放进度
            : Handler = object : Handler() {
        // Runs on the thread that created the Handler, the main thread here, so samples taken on
        // the Timer's thread can still update views; a key missing from the bundle reads as 0.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val bundle = msg.data
            val duration = bundle.getInt("duration")
            val currentposition = bundle.getInt("currentposition")
            mViewBinding.speedSeek.max = duration
            mViewBinding.speedSeek.progress = currentposition
            // Snaps to the end when less than one 300 ms period remains, because the last sample
            // may land just short of the end; for example, duration 5000 and position 4810 show as
            // 5000.
            if (duration - currentposition < 300) {
                mViewBinding.speedSeek.progress = duration
            }
            mViewBinding.tvCurrentTime.text = DurationUtil.formatTime(currentposition.toLong())
            LogUtil.log("当前播放时间:" + DurationUtil.formatTime(currentposition.toLong()))
        }
    }
    private var timer = Timer() //定时器

    override fun shouldAutoLoad() = false

    override val viewModel: LookAudioViewModel by viewModel { parametersOf(arguments) }

    fun onPlayClick(view: View) {
        // True means nothing is playing from a loaded source (at first, after completion or after
        // a failed start), so a tap starts from the beginning; false means the tap toggles pause
        // and resume.
        if (viewModel.playState.value == true) {
            startPlayback()
        } else {
            if (mediaPlayer?.isPlaying == true) {
                mViewBinding.imgHandlePlay.setImageResource(com.sollalia.watermark.app.R.mipmap.icon_audio_play)
                mediaPlayer?.pause()
            } else {
                mViewBinding.imgHandlePlay.setImageResource(com.sollalia.watermark.app.R.mipmap.icon_audio_pause)
                mediaPlayer?.start()
            }
        }
    }

    private fun bindSeekBar() {
        mViewBinding.speedSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Seeks only when the drag ends, and uses the progress directly as milliseconds
            // because max was set to the duration.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    val progress = seekBar.progress
                    mediaPlayer?.seekTo(progress)
                }
            }
        })
    }

    private fun startPlayback() {
        try {
            viewModel.playState.value = false
            mViewBinding.imgHandlePlay.setImageResource(com.sollalia.watermark.app.R.mipmap.icon_audio_pause)
            // reset returns the player to the idle state so setDataSource can be called again
            // after an earlier playback.
            mediaPlayer?.reset()
            mediaPlayer?.isLooping = false
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.setDataSource(viewModel.wmFile.value?.path)
            // prepare blocks until the file is ready; a failure here or in setDataSource goes to
            // the catch, which restores the start state.
            mediaPlayer?.prepare()
            mViewBinding.tvCountTime.text = mediaPlayer?.let { DurationUtil.formatDuration(it.currentPosition) }
            mediaPlayer?.start()
            startProgressTimer()
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.playState.value = true
            mViewBinding.imgHandlePlay.setImageResource(com.sollalia.watermark.app.R.mipmap.icon_audio_play)
        }
    }

    private fun startProgressTimer() {
        //用timer定时改变进度条位置
        val duration = mediaPlayer?.duration
        mViewBinding.tvCountTime.text = duration?.let { DurationUtil.formatDuration(it) }
        // An existing task is reused; resetTimer clears it, so a new task is built after each
        // completion.
        if (progressTask == null) {
            progressTask = object : TimerTask() {
                override fun run() {
                    val current = mediaPlayer?.currentPosition
                    val sendMessage = Message.obtain()
                    val bundle = Bundle()
                    duration?.let { bundle.putInt("duration", it) }
                    current?.let { bundle.putInt("currentposition", it) }
                    sendMessage.data = bundle
                    progressHandler.sendMessage(sendMessage)
                }
            }
        }
        //已取消的Timer不能再调度，换一个新的
        timer.cancel()
        timer = Timer()
        // First sample after 300 ms, then one every 300 ms.
        timer.schedule(progressTask, 300, 300)
    }

    private fun setupActionBar() {
        ActionBarUtil.setOnBackClick(mViewBinding.actionBar) {
            activity?.finish()
        }
    }

    private fun initPlayer() {
        mediaPlayer = MediaPlayer()//创建播放器
        mediaPlayer?.setOnCompletionListener(this)//为播放器绑定监听器
    }

    private fun resetTimer() {
        timer.cancel()
        progressTask?.cancel()
        progressTask = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setTranslucent(activity)
        StatusBarUtil.setLightMode(activity)
        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel
        setupActionBar()
        showInterstitialAd(requireActivity(), "inters_ad_works_detail") { }
        initPlayer()
        bindSeekBar()
    }

    /**
     * Restores the start state so the next tap prepares the file again, and stops the sampling.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        viewModel.playState.value = true
        mViewBinding.imgHandlePlay.setImageResource(com.sollalia.watermark.app.R.mipmap.icon_audio_play)
        resetTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the task before the release so it no longer reads the player; removing queued
        // messages afterwards keeps handleMessage from touching views after destroy.
        resetTimer()
        mediaPlayer?.release()
        mediaPlayer = null
        progressHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        fun open(any: Any, bundle: Bundle) {
            ActivityRouter.Companion.with(any)
                .putBundle(bundle)
                .startFragment(LookAudioFragment::class.java)
        }
    }
}
