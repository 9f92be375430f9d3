/*
 * Lets the user pick a video, play it, rewrite the file so its MD5 hash changes, and record the
 * file in the local database. onClickSelectVideo asks for storage permissions and opens the album
 * screen with request code 1001. onActivityResult reads that result and calls playVideo, which
 * stores the chosen path in viewModel.inputPath. onClickChangeVideoMd5 and onClickSaveVideoMd5
 * both read that path, so a video must be selected before either does anything. The shared
 * PlayerDelegate singleton is paused, resumed and destroyed along with this activity.
 */
package com.sollalia.watermark.app.module.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View

import app.player.control.PlayerDelegate

import com.galtalin.base.util.ActivityRouter
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.permission.PermissionHelper
import com.sollalia.watermark.app.data.event.ChangeTabEvent
import com.sollalia.watermark.app.databinding.ActivityVideoChangeMd5Binding
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.base.MYBaseActivity
import com.sollalia.watermark.app.util.DateUtils
import com.sollalia.watermark.app.util.DurationUtil
import com.sollalia.watermark.app.util.FileHashUtils
import com.sollalia.watermark.app.util.FileNameUtil
import com.sollalia.watermark.app.util.FileUtils

import toast.ToastUtil

import org.greenrobot.eventbus.EventBus

import statusbar.StatusBarUtil

import java.io.File

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoChangeMd5Activity : MYBaseActivity<ActivityVideoChangeMd5Binding, VideoChangeMd5ViewModel>() {

    companion object {
        /**
         * Read and write storage are requested together as one list before the album screen can
         * open.
         */
        private val storagePermissions = arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * The caller is handed to ActivityRouter.with as is, and the activity is started without
         * extras.
         */
        fun start(any: Any) {
            val tar = ActivityRouter.with(any)
            tar.startActivity(VideoChangeMd5Activity::class.java)
        }
    }

    override val viewModel: VideoChangeMd5ViewModel by viewModel()

    override fun getFullScreen(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setLightMode(this)

        // The lifecycle owner lets the binding observe the view model's LiveData, and page exposes
        // this activity to the layout.
        binding.lifecycleOwner = this
        this.binding.page = this
        this.binding.viewModel = viewModel

        binding.imgBack.setOnClickListener { finish() }

        showInterstitialAd(this, "inters_ad_home_menu") {}
    }

    private fun playVideo(path: String, title: String) {
        // onClickChangeVideoMd5 and onClickSaveVideoMd5 later read the path set here. The title is
        // stored in outputPath exactly as given.
        this.viewModel.inputPath.value = path
        this.viewModel.outputPath.value = title
        this.binding.videoPlayer.setGlobaEnable(true)
        this.binding.videoPlayer.setUp(path, title)
        this.binding.videoPlayer.startPlay()
        //取消静音
        PlayerDelegate.getInstance().setMuted(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 matches the request code passed to VideoAlbumFragment.start in onClickSelectVideo.
        // Any other request code, or a result other than RESULT_OK, is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data == null) return
            // Bundle.getLong returns 0 for a missing key, so a result without a duration still
            // shows a formatted zero. The let block is skipped only when extras itself is null.
            data.extras?.getLong("duration")?.let {
                binding.tvShowDuration.text = "时间：${DurationUtil.formatDuration(it)}"
            }
            data.extras?.getLong("size")?.let {
                binding.tvShowSize.text = "大小：${FileUtils.formatFileSize(it)}"
            }
            val title = data.extras?.getString("title")
            val path = data.extras?.getString("path")

            // Both title and path must be present. If either is missing, the labels above may
            // already show the new duration and size while the previous video stays loaded.
            if (title != null && path != null) {
                playVideo(path, title)
            }
        }
    }

    fun onClickSelectVideo(view: View) {
        PermissionHelper.instance.requestPermissionsFromActivity(
            this,
            storagePermissions.toList(),
            "选择手机中的视频文件，需要访问手机存储权限",
            "您拒绝了权限申请，此功能不可用",
            onDenied = {
                ToastUtil.show(this, "同意相关权限，否则无法正常使用该功能~")
            },
            onGranted = {
                VideoAlbumFragment.start(this, 1001)
            })
    }

    fun onClickChangeVideoMd5(view: View) {
        // On Android 11 and above, without all-files access the user is sent to the settings
        // screen and nothing is changed. They must tap again after granting access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                startActivity(intent)
                return
            }
        }

        // The file is null when no video has been chosen yet. In that case, or if the file no
        // longer exists, the tap does nothing.
        val file = viewModel.inputPath.value?.let { File(it) }

        if (file != null && file.exists()) {
            // The processing flag is set synchronously on the main thread. It is cleared in
            // finally with postValue, because GlobalScope.launch runs on a background dispatcher.
            viewModel.processing.value = true
            DialogManager.showInActivity(this, "修改中...", canceledOnTouchOutside = false)
            GlobalScope.launch {
                try {
                    // The first job hashes the file before the second one changes it (it starts
                    // undispatched, so the old bytes are read first). Each wraps its work in runCatching, so a failure
                    // only leaves that job's hash LiveData unchanged and does not cancel the other
                    // job. postValue is used because this runs off the main thread.
                    awaitAll(
                        async(start = CoroutineStart.UNDISPATCHED) {
                            runCatching {
                                FileHashUtils.computeMd5FromPath(file.absolutePath)
                            }.onSuccess { viewModel.md5Before.postValue(it) }
                        },
                        async {
                            runCatching {
                                FileHashUtils.updateFileMd5(file.absolutePath)
                            }.onSuccess { viewModel.md5After.postValue(it) }
                        },
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The dialog is dismissed and processing is cleared whether the hashing
                    // succeeded or failed.
                    DialogManager.dismissActivity(this@VideoChangeMd5Activity)
                    viewModel.processing.postValue(false)
                }
            }
        }
    }

    fun onClickSaveVideoMd5(view: View) {
        // Saving needs a video chosen through the album result first.
        val path = viewModel.inputPath.value
        // isNullOrEmpty covers both the case where nothing has been selected and an empty path.
        if (path.isNullOrEmpty()) {
            ToastUtil.show(this, "请先选择视频文件~")
            return
        }
        viewModel.execute {
            // The entity name is the file name prefixed with the MD5 label, and its time is the
            // current moment formatted by DateUtils.
            val value = WMFileEntity(
                null,
                "修改MD5_${FileNameUtil.getFileName(path)}",
                "",
                path,
                "",
                DateUtils.timeStampToDateTime(System.currentTimeMillis()),
                0,
                1001
            )
            WaterMarkDataBase.dataBase.getWMFileDao().insert(value)
        }
            .onSuccess {
                ToastUtil.show(this@VideoChangeMd5Activity, "保存成功")
                // ChangeTabEvent(1, 0) is posted to EventBus subscribers before this screen
                // closes.
                EventBus.getDefault().post(ChangeTabEvent(1, 0))
                finish()
            }
            .onError {
                ToastUtil.show(this@VideoChangeMd5Activity, "保存失败")
            }
    }

    override fun onPause() {
        super.onPause()
        // Pause, resume and destroy are forwarded to the shared player so playback follows this
        // screen's lifecycle.
        PlayerDelegate.getInstance().onPause()
    }

    override fun onResume() {
        super.onResume()
        PlayerDelegate.getInstance().onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerDelegate.getInstance().onDestroy()
    }
}
