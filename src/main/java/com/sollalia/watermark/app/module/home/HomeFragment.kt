/*
 * Drives the home tab, which takes a short-video link from the clipboard or the text field and
 * unlocks parsing through free mode, VIP status or a rewarded ad. It then sends the link to a
 * remote parsing service, saves the decoded result as a WMFileEntity row and posts a
 * ChangeTabEvent. It also opens a media picker and then the video clip editor, passing firstIndex
 * and secondIndex so the editor can open on the grid tool that was tapped. The layout reaches the
 * public on...Click handlers through binding.setPage(this). HomeViewModel calls back into the
 * fragment through HomeActions once onActivityCreated has registered it.
 */
package com.sollalia.watermark.app.module.home

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import binddialog.CommonDialogShower
import com.galtalin.base.arch.list.adapter.BaseAdapter
import com.galtalin.base.arch.list.adapter.OnItemClickListener
import com.galtalin.base.net.convert.TypeReference
import com.galtalin.lib.AccountManager
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity
import com.galtalin.lib.net.SimpleApiService
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.lib.utils.SimpleHttpUtil
import com.galtalin.permission.PermissionHelper
import com.galtalin.topon.module.banner.BannerAdHelper
import com.google.gson.Gson
import com.huawei.hms.videoeditor.sdk.MediaApplication
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.common.ListHelper
import com.sollalia.watermark.app.data.bean.AnalysisResultDataModel
import com.sollalia.watermark.app.data.bean.ClipInfo
import com.sollalia.watermark.app.data.bean.TaskPay
import com.sollalia.watermark.app.data.event.ChangeTabEvent
import com.sollalia.watermark.app.databinding.DialogReceiveNumberBinding
import com.sollalia.watermark.app.databinding.FragmentHomeBinding
import com.sollalia.watermark.app.databinding.ItemVideoFunBinding
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.module.dialog.showAdFreeDialog
import com.sollalia.watermark.app.module.dialog.showClipBoardDialog
import com.sollalia.watermark.app.module.dialog.showTwoBtnDialog
import com.sollalia.watermark.app.module.main.MainActivity
import com.sollalia.watermark.app.module.member.VipFragment
import com.sollalia.watermark.app.util.ClipboardUtil
import com.sollalia.watermark.app.util.DateUtils
import com.sollalia.watermark.app.util.FileNameUtil
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.LogUtil
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import statusbar.StatusBarUtil
import toast.ToastUtil
import java.util.UUID

/**
 * Serves as the page object for data binding and as the HomeActions callback target of its own
 * view model.
 */
class HomeFragment :
    MYBaseFragment<FragmentHomeBinding, HomeViewModel>(), HomeViewModel.HomeActions {

    override val viewModel: HomeViewModel by viewModel<HomeViewModel>()
    private val bannerAdHelper by lazy { BannerAdHelper(requireActivity()) }

    /**
     * Written by the delayed clipboard check and read later by checkClipboardUrl, so it holds
     * whatever the clipboard contained at the last resume.
     */
    private var pendingUrl: String? = null
    /**
     * Bound to the main looper, so the delayed clipboard read runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A value of -1 means no editor tool is chosen. Grid item clicks set both indices,
     * onActivityResult forwards them to the editor, and both are reset to -1 afterwards.
     */
    var firstIndex = -1
    var secondIndex = -1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setTransparent(activity)
        StatusBarUtil.setLightMode(activity)
        // The callback is registered before the binding gets the view model, so HomeActions calls
        // fired during binding already reach this fragment.
        viewModel.setCallback(this)
        binding.setLifecycleOwner(this)
        binding.setPage(this)
        binding.setViewModel(viewModel)

        // User details are reloaded only when an account is stored, so a logged-out user triggers
        // no request.
        if (AccountManager.getUserInfo(requireContext()) != null) {
            viewModel.loadUserInfo()
        }
        // The SDK key and license are set before the grid is built, so any picker or editor launch
        // from here on finds them in place.
        initMediaEditSdk()
        initVideoEditMenu()
        setupExtras()
    }

    override fun isAdEnabled() = false

    // ── HomeActions callbacks ────────────────────────────────────────────────

    override fun onVideoSaved(path: String) {
        // The row name is a fixed prefix plus the saved file's name, stamped with the current
        // time. Only a successful insert toasts success and posts ChangeTabEvent(1, 0).
        viewModel.execute {
            val entity = WMFileEntity(
                null, "视频剪辑_" + FileNameUtil.getFileName(path), "", path, "",
                DateUtils.formatDateTime(System.currentTimeMillis()), 0, 1001
            )
            WaterMarkDataBase.dataBase.getWMFileDao().insert(entity)
        }.onSuccess {
            ToastUtil.showShort(this@HomeFragment, "保存成功")
            EventBus.getDefault().post(ChangeTabEvent(1, 0))
        }.onError {
            ToastUtil.showShort(this@HomeFragment, "保存失败")
        }
    }

    override fun onPositionChanged(position: Int) { /* unused */ }

    // ── Clipboard handling ───────────────────────────────────────────────────

    override fun onResume() {
        super.onResume()
        // The clipboard is read again on every resume because it may have changed while the app
        // was in the background.
        scheduleClipboardCheck()
    }

    private fun scheduleClipboardCheck() {
        // Runs 800 ms after every resume. pendingUrl keeps the raw clipboard text, not the
        // extracted URL. The prompt appears only when a URL is found and tab 0 is current.
        // A fragment detached in the meantime skips the check (requireActivity() threw here).
        mainHandler.postDelayed({
            val text = ClipboardUtil.getClipboardMsg(activity ?: return@postDelayed)
            pendingUrl = text
            if (ClipboardUtil.isNotEmpty(text)) {
                val url = ClipboardUtil.getVideoUrl(text)
                LogUtil.debug("videoUrl=>$url")
                if (ClipboardUtil.isNotEmpty(url) &&
                    ClipboardUtil.isUrl(url) &&
                    MainActivity.getCurrentTabIndex() == 0) {
                    // The prompt is shown from a coroutine on the main dispatcher, after the URL
                    // checks and the tab-0 check have passed.
                    GlobalScope.launch(Dispatchers.Main) { checkClipboardUrl() }
                }
            }
        }, 800)
    }

    private fun checkClipboardUrl() {
        // The dialog displays pendingUrl, but its confirm action reads the clipboard again at that
        // moment and extracts the URL. If the clipboard was emptied meanwhile, the user gets a
        // toast instead of a parse.
        pendingUrl?.let { url ->
            showClipBoardDialog(this, url) {
                val clipboardText = ClipboardUtil.getClipboardMsg(requireActivity())
                if (ClipboardUtil.isNotEmpty(clipboardText)) {
                    handleVideoUrl(ClipboardUtil.getVideoUrl(clipboardText))
                } else {
                    ToastUtil.showShort(this, "粘贴板视频地址丢失~")
                }
            }
        }
    }

    // ── Video URL handling ───────────────────────────────────────────────────

    private fun handleVideoUrl(url: String) {
        // Free mode or a VIP account skips the gate and goes straight to the delayed parse below.
        // Otherwise the dialog offers two choices: watch a rewarded ad, or log in or buy VIP.
        if (!ResourceHelper.isFreeMode() &&
            !AccountManager.isVip(requireContext())) {
            showAdFreeDialog(
                this,
                {
                    // Only a true reward result starts the parse. A false result shows a toast and
                    // parses nothing.
                    showRewardAd(requireActivity(), "reward_ad_unlock") { success ->
                        if (success) {
                            lifecycleScope.launch {
                                delay(500)
                                analyzeVideo(url)
                                ClipboardUtil.clearClipboard()
                            }
                        } else {
                            ToastUtil.showLong(this, "视频看完，才能获取奖励哟!~")
                        }
                    }
                },
                {
                    // A user with no stored account is sent to WeChat login first instead of the
                    // VIP page.
                    if (AccountManager.getUserInfo(requireContext()) == null) {
                        WeChatLoginActivity.start(this)
                    } else {
                        val activity = this
                        VipFragment.start(activity)
                    }
                }
            )
            return
        }

        // Waits 500 ms, parses, then clears the clipboard, so the next resume does not prompt
        // again for the same link.
        lifecycleScope.launch {
            delay(500)
            analyzeVideo(url)
            ClipboardUtil.clearClipboard()
        }
    }

    /**
     * Shows a loading dialog and builds the request, then picks the service call from the
     * request's method and JSON flag. The whole call and decode run inside runCatching, so every
     * exception lands in onFailure, which dismisses the dialog and shows a toast.
     */
    private suspend fun analyzeVideo(url: String) {
        DialogManager.showInFragment(this, "解析中...", true, false)

        val request = SimpleHttpUtil.Builder.create("https://api.wxshares.com/api/qsy/bs")
            .param("key", "YOUR_API_KEY")
            .param("url", url)

        val moshi = KoinJavaComponent.inject<Moshi>(Moshi::class.java).value

        runCatching {
            // A GET request turns every parameter value into a string for the query map. A
            // non-JSON POST sends the parameters as a form. A JSON POST serializes the parameter
            // map with Moshi and sends it with an application/json content type.
            val response = if (request.method() == SimpleHttpUtil.SimpleRequestMethod.Get) {
                KoinJavaComponent.inject<SimpleApiService>(SimpleApiService::class.java).value.get(
                    request.url(), request.params().mapValues { it.value.toString() }, request.headers()
                )
            } else if (!request.isJson()) {
                KoinJavaComponent.inject<SimpleApiService>(SimpleApiService::class.java).value.postForm(
                    request.url(), request.params(), request.headers()
                )
            } else {
                val json = moshi.adapter<Map<String, Any?>>(object : TypeReference<Map<String, Any?>>() {}.type)
                    .toJson(request.params())
                KoinJavaComponent.inject<SimpleApiService>(SimpleApiService::class.java).value.postJson(
                    request.url(),
                    json.toRequestBody("application/json".toMediaTypeOrNull()),
                    request.headers()
                )
            }
            val body = response.body()
            // A missing body throws here, and the failure path handles it like a network error.
            val json = body?.string() ?: throw Throwable("response body is null")
            if (AnalysisResultDataModel::class.java.name == String::class.java.name) {
                json as AnalysisResultDataModel
            } else {
                // fromJson returning null throws through !!, so a body of "null" is also treated
                // as a failed parse.
                moshi.adapter(AnalysisResultDataModel::class.java).fromJson(json)!!
            }
        }.onSuccess { result ->
            DialogManager.dismissFragment(this)
            // Any code other than 200 leaves the database untouched and only shows a toast. The
            // loading dialog has already been dismissed above on both branches.
            when (result.code) {
                200 -> {
                    LogUtil.info("analysisVideo success")
                    LogUtil.debug(Gson().toJson(result.data))
                    val dataDto = result.data
                    // Decides between a video and an image result. For example, a result with pics
                    // = [] and a non-empty input url is saved as a video from dataDto.url and
                    // switches with ChangeTabEvent(1, 0). A result with three pics is saved as an
                    // image set, with the photo as its path, and switches with ChangeTabEvent(1,
                    // 2).
                    if (dataDto?.pics.isNullOrEmpty() && url.isNotEmpty()) {
                        viewModel.execute {
                            val entity = WMFileEntity(
                                null, dataDto?.title, dataDto?.title,
                                dataDto?.url, "",
                                DateUtils.formatDateTime(System.currentTimeMillis()), 0, 1001
                            )
                            // Gson serializes the single URL string, so "x" is stored as "\"x\"",
                            // and a null URL is stored as "null".
                            entity.videoJsonResult = Gson().toJson(dataDto?.url)
                            WaterMarkDataBase.dataBase.getWMFileDao().insert(entity)
                        }.onSuccess {
                            EventBus.getDefault().post(ChangeTabEvent(1, 0))
                        }.onError {
                            ToastUtil.showShort(this@HomeFragment, "保存失败")
                        }
                    } else {
                        viewModel.execute {
                            val entity = WMFileEntity(
                                null, dataDto?.title, dataDto?.title,
                                dataDto?.photo, "",
                                DateUtils.formatDateTime(System.currentTimeMillis()), 2, 1002
                            )
                            // The whole pics list is stored as one JSON array for later display.
                            entity.imagesJsonResult = Gson().toJson(dataDto?.pics)
                            WaterMarkDataBase.dataBase.getWMFileDao().insert(entity)
                        }.onSuccess {
                            EventBus.getDefault().post(ChangeTabEvent(1, 2))
                        }.onError {
                            ToastUtil.showShort(this@HomeFragment, "保存失败")
                        }
                    }
                }
                else -> ToastUtil.showShort(this, "解析失败，请重新尝试~")
            }
        }.onFailure {
            DialogManager.dismissFragment(this)
            ToastUtil.showShort(this, "解析失败，请重新尝试~")
            LogUtil.info("analysisVideo failure")
        }
    }

    // ── Click handlers ───────────────────────────────────────────────────────

    fun onAnalyzeClick(view: View) {
        // A null or empty link stops here with a toast, so handleVideoUrl never sees an empty
        // string from this path.
        if (ClipboardUtil.isEmpty(viewModel.videoUrl.value)) {
            ToastUtil.showShort(this, "请输入有效链接地址~")
            return
        }
        viewModel.videoUrl.value?.let {
            handleVideoUrl(it)
            // The clipboard is cleared right away on this path, so returning to the app does not
            // bring up the clipboard prompt.
            ClipboardUtil.clearClipboard()
        }
    }

    fun onClearUrlClick(view: View) {
        // The confirm dialog appears only when the field has text, and only its confirm button
        // empties the field.
        if (ClipboardUtil.isNotEmpty(binding.editVideoUrl.text.toString())) {
            showTwoBtnDialog(this, "温馨提示", "是否立即清空链接地址？", "取消", "立即清空") {
                binding.editVideoUrl.setText("")
                ToastUtil.showShort(this, "链接地址已清空！")
            }
        } else {
            ToastUtil.showShort(this, "请输入有效链接地址！")
        }
    }

    fun onEditVideoClick(view: View) {
        // The plain edit opens the editor on no tool, also after a tool's pick was cancelled.
        firstIndex = -1
        secondIndex = -1
        // Continues through the permission request to the picker, and then to onActivityResult,
        // which opens the editor.
        requestStoragePermissionForEdit()
    }

    fun onPasteClick(view: View) {
        val text = ClipboardUtil.getClipboardMsg(requireActivity())
        if (ClipboardUtil.isNotEmpty(text)) {
            // Only the URL extracted from the clipboard text goes into the field, not the
            // surrounding text.
            binding.editVideoUrl.setText(ClipboardUtil.getVideoUrl(text))
        } else {
            ToastUtil.showShort(this, "粘贴板暂时无内容！")
        }
    }

    fun onAudioToolClick(view: View) {
        TextToAudioFragment.start(this)
    }

    fun onReceiveDialogClick(view: View) {
        // The dialog cannot be closed by tapping outside or pressing back, so only its four
        // buttons close it.
        CommonDialogShower.bindDialog<DialogReceiveNumberBinding> {
            setLayoutId(R.layout.dialog_receive_number)
            setAnimationStyle(R.style.AlphaEnterAnimation)
            setWidthScale(0.85f)
            setDimAmount(0.7f)
            setCancelOutside(false)
            setCancelBack(false)
            setAction { dialogBinding, dialog ->
                dialogBinding.setOnClickCloseListener {
                    dialog?.dismiss()
                }
                dialogBinding.setOnClickReceiveListener {
                    // The plain claim calls receiveFreeTimes with its default argument, and the
                    // doubled claim below passes TaskPay.AD instead.
                    viewModel.receiveFreeTimes()
                    dialog?.dismiss()
                }
                dialogBinding.setOnClickDoublingReceiveListener {
                    // A watched ad claims the doubled count; the dialog closes as soon as the ad
                    // is requested.
                    this@HomeFragment.showRewardAd(this@HomeFragment.requireActivity(), "reward_ad_unlock") { verify ->
                        if (verify) viewModel.receiveFreeTimes(TaskPay.AD)
                    }
                    dialog?.dismiss()
                }
                dialogBinding.setOnClickOpenVipListener {
                    VipFragment.start(this@HomeFragment)
                    dialog?.dismiss()
                }
            }
        }.show(this)
    }

    fun onChangeMd5Click(view: View) {
        val activity = requireActivity()
        VideoChangeMd5Activity.start(activity)
    }

    fun onVideoToAudioClick(view: View) {
        VideoToAudioFragment.start(this)
    }

    fun onNoopClick(view: View) {
    }

    // ── Video media picker (HMS SDK) ─────────────────────────────────────────

    private fun requestStoragePermissionForEdit() {
        // The callback that shows a toast handles a refused request. The other callback opens the
        // picker once storage access is granted.
        PermissionHelper.requestPermissions(
            this,
            storagePermissions.toList(),
            "编辑视频，需要请求手机的存储权限",
            "您拒绝了权限申请，此功能不可用",
            { ToastUtil.showShort(this, "同意相关权限，否则无法正常使用该功能~") },
            { openMediaPicker() }
        )
    }

    private fun openMediaPicker() {
        val intent = Intent(requireActivity(), MediaPickActivity::class.java)
        // The picker starts with an empty preselection list and action_type 1002.
        intent.putParcelableArrayListExtra("select_result", ArrayList())
        intent.putExtra("action_type", 1002)
        // Request code 1001 is the value onActivityResult checks before opening the editor.
        startActivityForResult(intent, 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // Only request 1001 with result code 200 and a non-null intent continues. Any other
            // outcome leaves firstIndex and secondIndex unchanged.
            if (requestCode == 1001 && resultCode == 200) {
                // A successful result must carry select_result, otherwise !! throws.
                val mediaData = data.getParcelableArrayListExtra<Parcelable>("select_result")!!
                LogUtil.debug("firstIndex:$firstIndex")
                LogUtil.debug("secondIndex:$secondIndex")
                val intent = Intent()
                intent.putParcelableArrayListExtra("select_result", mediaData)
                intent.setClass(requireContext(), VideoClipsActivity::class.java)
                intent.putExtra("clipsViewType", 1)
                intent.putExtra("extra_from_self_mode", true)
                // These extras tell the editor which menu tool to open. A pair of -1 values opens
                // no tool.
                intent.putExtra("meunu_first_index", firstIndex)
                intent.putExtra("meunu_second_index", secondIndex)
                startActivity(intent)
                // The indices are reset after launch, so a later plain pick does not reuse an
                // earlier tool choice.
                firstIndex = -1
                secondIndex = -1
            }
        }
    }

    // ── Media edit SDK setup ─────────────────────────────────────────────────

    private fun initMediaEditSdk() {
        MediaApplication.getInstance().setApiKey(
            "YOUR_HMS_API_KEY"
        )
        // A new random UUID is set as the license id each time this runs, that is, on every
        // onActivityCreated.
        val licenseId = UUID.randomUUID()
        MediaApplication.getInstance().setLicenseId(licenseId.toString())
    }

    private fun setupExtras() {
    }

    private fun initVideoEditMenu() {
        // The tool menu is laid out as a four-column grid.
        binding.recyclerView.layoutManager = GridLayoutManager(getActivity(), 4)
        binding.recyclerView.adapter =
            object : BaseAdapter<ClipInfo, ItemVideoFunBinding>(
                ListHelper.getItemCallback(),
                21, 13,
                listener = object : OnItemClickListener<ClipInfo> {
                    override fun onItemClick(view: View, data: ClipInfo, position: Int) {
                        // Every menu item must define both indices, otherwise !! throws before
                        // permission is requested.
                        firstIndex = data.menuFirstIndex!!
                        secondIndex = data.menuSecondIndex!!
                        requestStoragePermissionForEdit()
                    }
                }
            ) {
                override fun getLayoutId(viewType: Int): Int = R.layout.item_video_fun
            }.apply { submitList(viewModel.menuList) }
    }

    companion object {
        /**
         * Both storage permissions are requested together before each picker launch.
         */
        private val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
