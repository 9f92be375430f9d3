/*
 * Shows one saved work's images in an auto-playing banner with its name, and lets the user copy
 * its text content and save the images to the device. The view model is built from the fragment
 * arguments and supplies imageLiveData. The banner, the copy action and the download all read its
 * current value, and ClipboardUtil.parseList turns its imagesJsonResult into a URL list. A
 * download click goes either through the ad-free dialog or straight to downloadImages, which
 * starts one background downloadImage for each image not yet on disk. These downloads share the
 * pendingDownloads counter, which decides when the progress dialog closes.
 */
package com.sollalia.watermark.app.module.works

import actionbar.ActionBarUtil
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.galtalin.base.util.ActivityRouter
import com.galtalin.lib.UserHelper
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.permission.PermissionHelper
import com.galtalin.topon.TopOnGlobalCallBack
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.sollalia.watermark.app.databinding.FragmentLookImagesBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.module.dialog.showAdFreeDialog
import com.sollalia.watermark.app.module.member.VipFragment
import com.sollalia.watermark.app.util.ClipboardUtil
import com.sollalia.watermark.app.util.ImageNameUtil
import com.sollalia.watermark.app.util.MyImageLoader
import com.sollalia.watermark.app.util.StorageDirs
import log.LogUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import statusbar.StatusBarUtil
import toast.ToastUtil
import com.youth.banner.Transformer
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class LookImagesFragment : MYBaseFragment<FragmentLookImagesBinding, LookImagesViewModel>() {

    /**
     * Created once in initBanner and kept, so a repeated initBanner call reuses the same loader.
     */
    private var imageLoader: MyImageLoader? = null
    /**
     * The Bundle passed to start becomes the parameter of the view model's Koin definition.
     */
    override val viewModel: LookImagesViewModel by viewModel { parametersOf(arguments) }

    override fun isBannerEnabled(): Boolean {
        return false
    }

    /**
     * The binding gets its owner, page and view model before initBanner, because initBanner reads
     * viewModel.imageLiveData. The interstitial is given an empty callback, so nothing here waits
     * for it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.initStatusBar(activity)
        StatusBarUtil.applyStatusBarMode(activity)
        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel

        initActionBar()
        showInterstitialAd(requireActivity(), "inters_ad_works_detail") {
        }

        //初始化轮播
        initBanner()
    }

    /**
     * The success toast is shown before copying, and a null content is handed to ClipboardUtil
     * unchanged.
     */
    fun copyContent(view: View){
        val content = viewModel.imageLiveData.value?.content
        ToastUtil.showToast(this@LookImagesFragment, "已复制成功")
        ClipboardUtil.copyText(content,requireContext())
    }



    fun onDownloadClick(v: View){
        // The reward ad is offered only to non-members without ad-free status, and only when a
        // reward ad is ready. Every other case downloads at once, asking for the storage
        // permission first below Android Q.
        if (!ResourceHelper.isAdFree() && !UserHelper.isMember(requireContext())
            && ResourceHelper.isRewardAdAvailable(TopOnGlobalCallBack.AdType.REWARD, "reward_ad_unlock")) {
            showAdFreeDialog(this, lookVideo = {
                showRewardAd(requireActivity(), "reward_ad_unlock") { success ->
                    if(success){
                        downloadWithPermission()
                    }
                }
            }, payVip = {
                if (UserHelper.getUserInfo(requireContext())== null){
                    WeChatLoginActivity.start(this@LookImagesFragment)
                }else{
                    VipFragment.start(this@LookImagesFragment)
                }
            })
            return
        }
        // On Q and later the image is written through MediaStore, so no storage permission is
        // requested before downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadImages()
            return
        }
        downloadWithPermission()
    }

    /**
     * downloadImages runs only from onGranted. A denial shows a toast and downloads nothing.
     */
    private fun downloadWithPermission() {
        PermissionHelper.requestPermissionsFromFragment(
            this@LookImagesFragment,
            storagePermissions,
            "查看图片内容，需要开启存储权限",
            "您拒绝了权限申请，此功能不可用",
            onDenied = {
                ToastUtil.showToast(this@LookImagesFragment,"同意相关权限，否则无法正常使用该功能~")
            },
            onGranted = {
                downloadImages()
            })
    }

    /**
     * Counts the downloads from the latest downloadImages call that have not yet succeeded. For
     * example, with three URLs of which one file already exists, it is set to 2; the first success
     * makes it 1, and the second makes it 0, which closes the dialog.
     */
    private var pendingDownloads = 0

    /**
     * Reads imageLiveData's value once, so a later change to it does not update the banner or the
     * name text.
     */
    private fun initBanner() {
        if (imageLoader == null) {
            imageLoader = MyImageLoader(ImageView.ScaleType.FIT_XY)
        }
        mViewBinding.banner.setBannerStyle(1)
        mViewBinding.banner.setImageLoader(imageLoader)
        mViewBinding.banner.setBannerAnimation(Transformer.Default)
        mViewBinding.banner.setDelayTime(5000)
        mViewBinding.banner.isAutoPlay(true)
        mViewBinding.banner.setIndicatorGravity(6)
        LogUtil.log("图片集合：${viewModel.imageLiveData.value?.imagesJsonResult}")
        LogUtil.log("name：${viewModel.imageLiveData.value?.name}")
        mViewBinding.banner.setImages(ClipboardUtil.parseList(viewModel.imageLiveData.value?.imagesJsonResult)).start()
        mViewBinding.tvAnalysisDesc.text = viewModel.imageLiveData.value?.name
    }

    /**
     * The progress dialog opens before anything is checked, so the empty case below must close it
     * again.
     */
    private fun downloadImages() {
        DialogManager.showInFragment(
            this,
            "下载中...",
            cancelable = true,
            withAnim = false
        )
        val data = ClipboardUtil.parseList(viewModel.imageLiveData.value?.imagesJsonResult)
        LogUtil.log(Gson().toJson(data))
        val pending = mutableListOf<Pair<String, String>>()
        for ((index, imageUrl) in data.withIndex()) {
            LogUtil.log("index:$index")
            // The name comes only from the URL, so the same URL always maps to the same file name.
            val fileName = ImageNameUtil.toName(imageUrl) + ".jpg"
            val file = File(StorageDirs.getImageDir(requireContext()) + fileName)
            if (!file.exists()){
                // Each missing file is counted; the success that completes the last pending
                // download closes the progress dialog and shows the saved toast.
                pending.add(fileName to imageUrl)
            }
        }
        // The counter is set before any download starts, so every success decrements the full
        // count.
        pendingDownloads = pending.size
        if (pending.isEmpty()) {
            // An exception while dismissing is only printed, so the toast still shows.
            try {
                DialogManager.dismissFragment(this@LookImagesFragment)
            }catch (e: Exception){
                e.printStackTrace()
            }
            ToastUtil.showToast(this@LookImagesFragment, "已保存到相册")
        }
        for ((fileName, imageUrl) in pending) {
            downloadImage(fileName, imageUrl, true)
        }
        LogUtil.log("data size:${data.size}")
    }

    /**
     * Glide's submit().get() blocks until the bitmap is loaded, which is why it runs inside
     * viewModel.execute rather than directly on the main thread. When endDownload is false, a
     * success leaves pendingDownloads untouched.
     */
    private fun downloadImage(fileName: String, imageUrl: String, endDownload: Boolean) {
        viewModel.execute<Unit> {
            val bitmap = Glide.with(requireContext())
                .asBitmap()
                .load(imageUrl)
                .submit(
                    Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL
                )
                .get()

            // The picture is saved as fileName, but in Pictures rather than the directory checked
            // in downloadImages.
            // From Android Q on, the picture is written through MediaStore
            val fos: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // If the activity is gone or insert returns null, fos is null and nothing is
                // written, yet the block still ends in onSuccess.
                activity?.contentResolver?.run {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }

                    val imageUri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    imageUri?.let { openOutputStream(it) }
                }
            } else {
                // Writing straight into the public Pictures directory below Q depends on the
                // storage permission requested in downloadWithPermission.
                val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val image = File(imagesDir, fileName)
                FileOutputStream(image)
            }
            // use closes the stream once compress has written the JPEG at quality 100.
            fos?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        }.onSuccess {
            LogUtil.log("download success")
            if (endDownload && --pendingDownloads == 0){
                try {
                    DialogManager.dismissFragment(this@LookImagesFragment)
                }catch (e: Exception){
                    e.printStackTrace()
                }
                ToastUtil.showToast(this@LookImagesFragment, "已保存到相册")
            }
        }.onError {
            LogUtil.log("error message:${it.message}")
            try {
                DialogManager.dismissFragment(this@LookImagesFragment)
            }catch (e: Exception){
                e.printStackTrace()
            }
            ToastUtil.showToast(this@LookImagesFragment, "下载错误")
        }
    }

    private fun initActionBar() {
        val actionBar = mViewBinding.actionBar
        // Back finishes the whole hosting activity.
        ActionBarUtil.setOnBackClick(
            actionBar
        ) { activity?.finish() }
    }

    companion object {

        private val storagePermissions = listOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )

        /**
         * Opens this fragment through ActivityRouter with args, which reach the view model as its
         * parameter.
         */
        fun start(from: Any, args: Bundle) {
            ActivityRouter.Companion.with(from).withBundle(args).startFragment(LookImagesFragment::class.java)
        }
    }
}
