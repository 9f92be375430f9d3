/*
 * Lets the user pick a video, preview it, and extract its audio track into the app's audio
 * directory, then saves a database record for the result. Picking starts with a storage permission
 * request and opens VideoAlbumFragment with request code 1001. onActivityResult shows the duration
 * and size from the result extras and plays the video. The chosen path is kept in
 * viewModel.videoPathData, which onExtractClick checks before starting HAE audio extraction under
 * a timestamped filename. The extraction callback closes the progress dialog, then either inserts
 * a WMFileEntity or shows an error toast. Pause, resume and destroy are passed on to the shared
 * PlayerDelegate, and destroy also cancels extraction.
 */
package com.sollalia.watermark.app.module.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import actionbar.ActionBarUtil
import com.galtalin.base.util.ActivityRouter
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.permission.PermissionHelper
import com.huawei.hms.audioeditor.sdk.AudioExtractCallBack
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion
import com.sollalia.watermark.app.data.event.ChangeTabEvent
import com.sollalia.watermark.app.databinding.FragmentVideoToAudioBinding
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.util.ClipboardUtil
import com.sollalia.watermark.app.util.DateUtils
import com.sollalia.watermark.app.util.DurationUtil
import com.sollalia.watermark.app.util.FileUtils
import com.sollalia.watermark.app.util.StorageDirs
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.player.control.PlayerDelegate
import statusbar.StatusBarUtil
import toast.ToastUtil

class VideoToAudioFragment : MYBaseFragment<FragmentVideoToAudioBinding, VideoToAudioViewModel>() {
  companion object {
    private val storagePermissions = arrayOf(
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun start(any: Any) {
      ActivityRouter.with(any).startFragment(VideoToAudioFragment::class.java)
    }
  }

  override val viewModel by viewModel<VideoToAudioViewModel>()

  override fun isAdShown(): Boolean = false

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    StatusBarUtil.setupStatusBar(activity)
    StatusBarUtil.setupStatusBarFont(activity)
    mViewBinding.lifecycleOwner = this
    mViewBinding.page = this
    mViewBinding.viewModel = viewModel
    setupActionBar()

    showInterstitialAd(requireActivity(), "inters_ad_home_menu") {}
  }

  @SuppressLint("SetTextI18n")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 1001 must match the request code passed to VideoAlbumFragment.start in
    // onSelectVideoClick, or the picked video is ignored.
    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
      data ?: return
      // Bundle.getLong returns 0 for a missing key, so whenever extras exist both labels are set,
      // showing zero values if the picker sent none.
      data.extras?.getLong("duration")?.also { duration ->
        mViewBinding.tvShowDuration.text = "时间：${DurationUtil.formatDuration(duration)}"
      }
      data.extras?.getLong("size")?.also { size ->
        mViewBinding.tvShowSize.text = "大小：${FileUtils.formatFileSize(size)}"
      }
      val title = data.extras?.getString("title")
      val path = data.extras?.getString("path")
      // Playback starts only when both title and path came back, while the duration and size
      // labels may already have been updated.
      if (title != null && path != null) {
        playVideo(path, title)
      }
    }
  }

  private fun setupActionBar() {
    ActionBarUtil.setOnBackClick(mViewBinding.actionBar) {
      activity?.finish()
    }
  }

  private fun playVideo(path: String, title: String) {
    viewModel.videoPathData.value = path
    // audioPathData is given the video's title here, not a file path.
    viewModel.audioPathData.value = title

    mViewBinding.videoPlayer.setGlobaEnable(true)
    mViewBinding.videoPlayer.setUp(path, title)
    mViewBinding.videoPlayer.startPlay()
    // The shared player is unmuted after playback starts, so the preview has sound.
    PlayerDelegate.getInstance().setMuted(false)
  }

  /**
   * The album picker opens from the last callback with request code 1001, and its result comes
   * back through onActivityResult.
   */
  fun onSelectVideoClick(view: View) {
    PermissionHelper.requestPermissionsFromFragment(
      this,
      storagePermissions.toList(),
      "选择手机中的视频文件，需要访问手机存储权限",
      "您拒绝了权限申请，此功能不可用",
      {
        ToastUtil.show(this, "同意相关权限，否则无法正常使用该功能~")
      },
      {
        VideoAlbumFragment.start(this, 1001)
      }
    )
  }

  fun onExtractClick(view: View) {
    // A null or empty video path stops extraction with a toast, so the dialog below is never shown
    // for it.
    if(!ClipboardUtil.isNotEmpty(viewModel.videoPathData.value)){
      ToastUtil.show(this, "请先选择视频文件~")
      return
    }
    val outputPath = StorageDirs.getAudioDir(requireContext())
    // The millisecond timestamp gives each run a new name, which matters because onFail treats
    // code 1006 as an output file that already exists.
    val outputFilename = "视频提取音频_${System.currentTimeMillis()}"
    // onSuccess, onFail and onCancel each dismiss this dialog. onProgress only logs.
    DialogManager.showInFragment(this, "提取中...", true, false)
    viewModel.videoPathData.value?.also {
      extractAudio2(it, outputPath, outputFilename)
    }
  }

  private fun extractAudio2(inputVideoPath: String, outputPath: String, outputFilename: String) {
    val instance = HAEAudioExpansion.getInstance()
    instance.extractAudio(
      requireContext(),
      inputVideoPath,
      outputPath,
      outputFilename,
      object : AudioExtractCallBack {

        // Saves the extracted audio file as a record in the database.
        override fun onSuccess(string: String?) {
          DialogManager.dismissFragment(this@VideoToAudioFragment)
          // The insert runs through viewModel.execute. It stores outputFilename and the string
          // passed to onSuccess. The entity's last two values are fixed constants.
          viewModel.execute {
            WaterMarkDataBase.dataBase.getWMFileDao().insert(
              WMFileEntity(
                null,
                outputFilename,
                "",
                string,
                "",
                DateUtils.formatDateTime(System.currentTimeMillis()),
                1,
                1005
              )
            )
          }.onSuccess {
            ToastUtil.show(this@VideoToAudioFragment, "保存成功")
            // The tab-change event is posted before the activity finishes, and only when the
            // insert succeeded.
            EventBus.getDefault().post(ChangeTabEvent(1, 1))
            activity?.finish()
          }.onError {
            ToastUtil.show(this@VideoToAudioFragment, "保存失败")
          }
        }

        override fun onProgress(integer: Int) {
          LogUtil.debug("ExtractAudio onProgress : $integer")
        }

        // The error code 1006 indicates that the output file exists.
        override fun onFail(integer: Int) {
          DialogManager.dismissFragment(this@VideoToAudioFragment)
          LogUtil.debug("ExtractAudio onFail : $integer")
          // The toasts are launched on Dispatchers.Main, while the dialog dismissal and finish()
          // run directly in this callback. So the activity closes on every failure code.
          when(integer){
            1006 -> {
              launch(Dispatchers.Main) {
                ToastUtil.show(this@VideoToAudioFragment, "文件已存在,请重新选择~")
              }
            }
            else -> {
              launch(Dispatchers.Main) {
                ToastUtil.show(this@VideoToAudioFragment, "音频提取失败, errCode :$integer")
              }
            }
          }
          activity?.finish()
        }

        // Unlike onFail, a cancel leaves the activity open, so the user can start again.
        override fun onCancel() {
          DialogManager.dismissFragment(this@VideoToAudioFragment)
          LogUtil.debug("ExtractAudio onCancel")
        }
      })
  }

  override fun onDestroy() {
    // Any extraction still running is cancelled before the shared player is released.
    HAEAudioExpansion.getInstance().cancelExtractAudio()
    PlayerDelegate.getInstance().onDestroy()
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    // The shared player is paused after the fragment's own pause handling.
    PlayerDelegate.getInstance().onPause()
  }

  override fun onResume() {
    super.onResume()
    // Playback resumes on the same shared PlayerDelegate instance that playVideo started.
    PlayerDelegate.getInstance().onResume()
  }
}
