/*
 * Hosts a text-to-speech screen on the HAE AI dubbing engine: the user types or pastes up to 500
 * characters, picks a speaker from a grid, and the engine synthesizes audio. Tapping a speaker
 * speaks the text at once with flags 0 and only converts the result to WAV. The convert button
 * speaks with the batch and full-text flags and, when event 7 arrives, stores a WMFileEntity row
 * and closes the activity. The engine is shared mutable state: stopEngine nulls it, and
 * applyEngineConfig must run before every speak to rebuild it and reattach dubbingCallback. Audio
 * chunks go to <audioDir>/<taskId>.pcm and are converted to a .wav with the same task id.
 */
package com.sollalia.watermark.app.module.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar

import androidx.recyclerview.widget.GridLayoutManager

import com.galtalin.base.arch.list.adapter.CommonAdapter
import com.galtalin.base.arch.list.adapter.ItemClickListener
import com.galtalin.base.coroutine.onError
import com.galtalin.base.coroutine.onSuccess
import com.galtalin.base.util.ActivityRouter
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.lib.module.mine.feedback.FeedbackFragment
import com.galtalin.permission.PermissionHelper
import com.google.gson.Gson
import com.huawei.hms.audioeditor.common.agc.HAEApplication
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.common.ListHelper
import com.sollalia.watermark.app.data.bean.CustomSpeakerBean
import com.sollalia.watermark.app.data.bean.TextToSpeechStyleBean
import com.sollalia.watermark.app.data.event.ChangeTabEvent
import com.sollalia.watermark.app.databinding.FragmentTextToAudioBinding
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.module.base.MYBaseFragment
import com.sollalia.watermark.app.module.dialog.showFeedbackDialog
import com.sollalia.watermark.app.module.dialog.showTwoBtnDialog
import com.sollalia.watermark.app.util.ClipboardUtil
import com.sollalia.watermark.app.util.DateUtils
import com.sollalia.watermark.app.util.FileUtils
import com.sollalia.watermark.app.util.StorageDirs
import com.huawei.hms.audioeditor.ui.common.utils.PcmToWavConverter

import toast.ToastUtil

import actionbar.ActionBarUtil

import configloader.ServicesConfigLoader

import org.greenrobot.eventbus.EventBus

import log.LogUtil

import statusbar.StatusBarUtil

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements TextToAudioViewModel.ViewCallback and registers itself through viewModel.attach in
 * onActivityCreated.
 */
class TextToAudioFragment : MYBaseFragment<FragmentTextToAudioBinding, TextToAudioViewModel>(),
    TextToAudioViewModel.ViewCallback {

    /**
     * Nullable because stopEngine drops it after each finished task or error. applyEngineConfig
     * recreates it before the next speak, so engine!! is only valid after that call.
     */
    private var engine: HAEAiDubbingEngine? = null
    /**
     * Speakers for the current language, fetched in initSpeakerList. onSpeakerSelected rebuilds
     * the grid beans from this list, so its positions line up with the adapter.
     */
    private var speakers: List<HAEAiDubbingSpeaker>? = null

    /**
     * Sets bit 1 of configFlags in buildConfig; nothing in this class sets it to true.
     */
    private var baseModeFlag = false
    /**
     * Set by the entry point: true from the convert button and false from a speaker tap. It
     * decides whether event 7 saves a database record.
     */
    private var batchMode = false
    /**
     * Bit flags passed to engine.speak. buildConfig rewrites them, so they reflect the modes only
     * after buildConfig has run for the current task.
     */
    private var configFlags = 0

    override val viewModel: TextToAudioViewModel by viewModel()

    /**
     * Filled from the engine in initEngine. language and languageDesc default to entry 0 while
     * they are still empty.
     */
    private var languages: List<String> = ArrayList()
    private var languagesDesc: List<String> = ArrayList()
    private var language = ""
    private var languageDesc = ""

    private var styleList: ArrayList<TextToSpeechStyleBean> = ArrayList()


    /**
     * Maps each task id returned by speak to the text that was submitted for it.
     */
    private var taskTexts: HashMap<String, String> = HashMap()

    /**
     * Path of the last WAV produced on event 7; the batch branch writes it into the database row.
     */
    private var audioFilePath = ""

    /**
     * 最多输入字符数
     */
    private val MAX_WORD_COUNT = 500

    /**
     * Engine callbacks. The error path reaches the UI only through showError, which posts the
     * toast with runOnUiThread.
     */
    private val dubbingCallback = object : HAEAiDubbingCallback {
        override fun onError(taskId: String?, err: HAEAiDubbingError?) {
            // Stopping here drops the engine, so the next speak builds a fresh one in
            // applyEngineConfig.
            stopEngine()
            DialogManager.dismissFragment(this@TextToAudioFragment)
            showError(err)
        }

        override fun onWarn(taskId: String?, warn: HAEAiDubbingWarn?) {

        }

        override fun onEvent(taskId: String?, eventID: Int, ext: Bundle?) {
            // Event 6 closes the progress dialog only for a speaker-tap task, where fullTextMode
            // and batchMode are both false; convert-button tasks keep the dialog until event 7.
            if (eventID == 6 && !fullTextMode && !batchMode) {
                DialogManager.dismissFragment(this@TextToAudioFragment)
            }

            if (eventID == 7) {
                try {
                    // Event 7 reads the PCM file that onAudioAvailable filled for this task and
                    // writes a .wav with the same base name, e.g. <audioDir>/t1.pcm becomes
                    // <audioDir>/t1.wav. The fixed arguments 16000, 16, 2 are passed straight to
                    // the converter.
                    val audioFileName = getAudioFileName(taskId!!, ".pcm")
                    val waveFile = getAudioFileName(taskId, ".wav")
                    val resPath = PcmToWavConverter.convertPcmToWav(
                        audioFileName, waveFile, 16000, 16, 2
                    )
                    audioFilePath = resPath

                    // A speaker-tap task ends here: the dialog closes and the engine is released,
                    // and the WAV path is kept only in audioFilePath.
                    if (!fullTextMode && !batchMode) {
                        DialogManager.dismissFragment(this@TextToAudioFragment)
                        stopEngine()
                    }
                    // 批量模式：保存生成的音频记录
                    if (batchMode) {
                        // Wrapped on its own so an exception from the dismissal does not skip the
                        // insert below.
                        try {
                            DialogManager.dismissFragment(this@TextToAudioFragment)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The row takes the edit box text as it is at this moment, not the entry
                        // stored in taskTexts, so edits made during synthesis end up in the
                        // record.
                        viewModel.execute {
                            WaterMarkDataBase.dataBase.getWMFileDao().insert(
                                WMFileEntity(
                                    null,
                                    mViewBinding.editCont.text.toString(),
                                    "",
                                    audioFilePath,
                                    "",
                                    DateUtils.formatDateTime(System.currentTimeMillis()),
                                    1,
                                    1005
                                )
                            )
                        }.onSuccess {
                            // On success it posts ChangeTabEvent(1, 1) and then finishes the
                            // hosting activity; on failure only a toast shows and the screen stays
                            // open.
                            ToastUtil.show(this@TextToAudioFragment, "保存成功~")
                            EventBus.getDefault().post(ChangeTabEvent(1, 1))
                            activity?.finish()
                        }.onError {
                            ToastUtil.show(this@TextToAudioFragment, "保存失败~")
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        override fun onAudioAvailable(taskId: String?,
                                      audioInfo: HAEAiDubbingAudioInfo?, ttsEventIndex: Int,
                                      audioTypeRange: Pair<Int, Int>?,
                                      systemTimestampInMs: Bundle?) {
            // Every chunk of one task goes to the same .pcm path, which event 7 later converts. A
            // null taskId or audioInfo throws at the !! operator.
            val audioFileName = getAudioFileName(taskId!!, ".pcm")

            FileUtils.writeBytesToFile(audioInfo!!.audioData, audioFileName, true)
        }

        override fun onRangeStart(taskId: String?, start: Int, end: Int) {

        }

        // Replaces the grid contents with fresh, unselected beans. It casts the adapter created in
        // initSpeakerList, so that method must have run first.
        override fun onSpeakerUpdate(
            speakers: List<HAEAiDubbingSpeaker>?,
            speakerNames: List<String>?,
            speakerDescs: List<String>?
        ) {
            LogUtil.log("=====onSpeakerUpdate=========")
            val adapter = mViewBinding.recyclerView.adapter as CommonAdapter<CustomSpeakerBean>
            adapter.submitList(toSpeakerBeans(speakers))
        }

    }

    /**
     * Starts true, so the first buildConfig, which initSpeakerList triggers, yields configFlags 4.
     */
    private var fullTextMode = true
    /**
     * speed and volume are the values sent to the engine. They change only when a seek bar drag
     * ends, while the labels update during the drag.
     */
    private var speed = 100
    private var volume = 120
    /**
     * Parsed from the tapped speaker's name; -1 until a speaker has been chosen.
     */
    private var speakerType = -1
    /**
     * Non-empty only after a speaker tap, and onConvertClick uses it as its check that a speaker
     * was chosen.
     */
    private var speakerDescr = ""


    override fun useStatusBarPadding() = false

    /**
     * initEngine runs before the input handlers are bound, so the grid adapter exists before a tap
     * or onSpeakerUpdate can reach it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        StatusBarUtil.setTransparent(activity)
        StatusBarUtil.setLightMode(activity)

        viewModel.attach(this)
        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel


        // The labels start at the field defaults, 120 and 100, before any seek bar moves.
        mViewBinding.textViewVolume.text = volume.toString()
        mViewBinding.textViewSpeed.text = speed.toString()

        initActionBar()

        showInterstitialAd(requireActivity(), "inters_ad_home_menu") {

        }


        initEngine()


        setupEditText()
        bindSeekBars()
    }

    /**
     * Reads the API key from the services config and creates the engine with a default config; the
     * language lists come from this engine.
     */
    private fun initEngine() {
        val servicesConfig = ServicesConfigLoader.fromContext(activity)
        LogUtil.log("=====集成华为VideoSDK=====")
        HAEApplication.getInstance().setApiKey(servicesConfig.getString("client/api_key"))

        val config = HAEAiDubbingConfig()
        engine = HAEAiDubbingEngine(config)
        languages = engine!!.languages
        languagesDesc = engine!!.languagesDesc

        // With no languages the grid is still built and language stays empty, which skips the [0]
        // lookups below.
        if (languages.isEmpty()) {
            initSpeakerList()
            return
        }
        if (language == "") {
            language = languages[0]
        }
        if (languageDesc == "") {
            languageDesc = languagesDesc[0]
        }
        initSpeakerList()
    }

    /**
     * applyEngineConfig(null) runs first, so the engine has the callback and the current settings
     * before getSpeaker queries it for the selected language.
     */
    private fun initSpeakerList() {

        styleList.clear()

        applyEngineConfig(null)
        speakers = engine!!.getSpeaker(language)
        LogUtil.log("***********initSpeakerList************")
        LogUtil.log(Gson().toJson(speakers))

        mViewBinding.recyclerView.layoutManager = GridLayoutManager(getActivity(), 4)
        // 21 为列表项绑定变量的 id
        val listAdapter = object : CommonAdapter<CustomSpeakerBean>(ListHelper.getSimpleItemCallback(),
            21, eventListener = SpeakerClickListener()) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_informant_gridview
            }
        }
        listAdapter.submitList(toSpeakerBeans(speakers))
        mViewBinding.recyclerView.adapter = listAdapter
    }

    private fun bindSeekBars() {
        mViewBinding.speedSeek.setOnSeekBarChangeListener(seekBarListener)
        mViewBinding.volumeSeek.setOnSeekBarChangeListener(seekBarListener)
    }

    /**
     * Each tap hides the keyboard and stops any running task before asking for storage permission;
     * the grant callback then speaks with the tapped speaker.
     */
    inner class SpeakerClickListener: ItemClickListener<CustomSpeakerBean> {
        override fun onItemClick(view: View, t: CustomSpeakerBean, position: Int) {
            val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mViewBinding.editCont.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            stopEngine()

            PermissionHelper.requestPermissionsFromFragment(this@TextToAudioFragment,
                PERMISSIONS, "生成语音，需要开启存储权限",
                "您拒绝了权限申请，此功能不可用", {
                    ToastUtil.show(this@TextToAudioFragment,
                        "同意相关权限，否则无法正常使用该功能~")
                }, {
                    onSpeakerSelected(t,position)
                })
        }

    }

    /**
     * Rebuilds the beans from speakers so only the tapped position is marked selected, e.g.
     * tapping position 2 of 5 gives false, false, true, false, false.
     */
    private fun onSpeakerSelected(t: CustomSpeakerBean,position: Int){
        val text = mViewBinding.editCont.text.toString()
        if (android.text.TextUtils.isEmpty(text)) {
            ToastUtil.show(this@TextToAudioFragment, "请输入要转声的文本内容!~")
            return
        }

        val customSpeakerBeans = toSpeakerBeans(speakers)
        customSpeakerBeans.forEachIndexed { index, customSpeakerBean ->
            customSpeakerBean.selected = index == position
        }
        val adapter = mViewBinding.recyclerView.adapter as CommonAdapter<CustomSpeakerBean>
        adapter.submitList(customSpeakerBeans)

        if(ClipboardUtil.isNotEmpty(t)) {
            this@TextToAudioFragment.speakerDescr = t.speakerDesc
            // The bean name must parse as an Int; otherwise toInt throws NumberFormatException.
            this@TextToAudioFragment.speakerType = t.name.toInt()
            this@TextToAudioFragment.batchMode = false
            this@TextToAudioFragment.fullTextMode = false
            // Both modes are false and baseModeFlag is false, so buildConfig gives configFlags 0.
            // applyEngineConfig also recreates the engine that stopEngine released in the click
            // listener.
            applyEngineConfig(buildConfig())
            val taskId = this@TextToAudioFragment.engine!!.speak(text, this@TextToAudioFragment.configFlags)
            this@TextToAudioFragment.taskTexts[taskId] = text
            // The dialog cannot be cancelled. It is closed by event 6, event 7 or onError.
            DialogManager.showInFragment(this@TextToAudioFragment, "处理中...", cancel = false)
        }
    }

    private fun initActionBar() {
        ActionBarUtil.setBackClick(mViewBinding.actionBar) {
            activity?.finish()
        }

        ActionBarUtil.setRightClick(mViewBinding.actionBar){
            showFeedbackDialog(this, {
                FeedbackFragment.start(this)
            }){
                ToastUtil.show(this, "您的投诉平台已收到，感谢您的反馈~")
            }
        }
    }

    /**
     * The bars hold an offset: the shown and stored value is progress plus 90 for volume and
     * progress plus 50 for speed, e.g. volume progress 30 gives 120.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            when (seekBar?.id) {
                R.id.volumeSeek -> {
                    val progressV = progress + 90
                    // At progress 90 the bar snaps back to 0 and the label shows 90, which matches
                    // the value stored on release, 0 + 90.
                    if (progress == 90) {
                        seekBar.progress = 0
                        mViewBinding.textViewVolume.text = "90"
                    } else {
                        mViewBinding.textViewVolume.text = progressV.toString()
                    }
                }
                R.id.speedSeek -> {
                    // Displayed speed is progress + 50. A progress of 50 gives the default of 100
                    // (the label read "50" here while the stored speed was 100).
                    val progressV = progress + 50
                    if (progress == 50) {
                        seekBar.progress = 50
                        mViewBinding.textViewSpeed.text = "100"
                    } else {
                        mViewBinding.textViewSpeed.text = progressV.toString()
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        // volume and speed are updated only here, so a new value takes effect at the next
        // buildConfig after the drag ends.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            when (seekBar?.id) {
                R.id.volumeSeek -> volume = seekBar.progress + 90
                R.id.speedSeek -> speed = seekBar.progress + 50
            }
        }
    }


    /**
     * Stops the task and drops the instance, so applyEngineConfig must build a new one; a second
     * call does nothing because of the null check.
     */
    private fun stopEngine() {
        if (engine != null) {
            engine!!.stop()
            engine = null

        }
    }

    /**
     * Dubbing callbacks call this, so the toast is posted through runOnUiThread. If the fragment
     * has no activity, nothing is shown.
     */
    private fun showError(err: HAEAiDubbingError?) {
        activity?.runOnUiThread { this.showErrorToast(err) }
    }

    /**
     * Maps the SDK's error id to a string resource; a null error or any unlisted id falls through
     * to the generic message.
     */
    private fun showErrorToast(err: HAEAiDubbingError?) {
        var tips = ""
        when (err?.errorId) {
            11301 -> tips = resources.getString(R.string.text_to_audio_error_1)
            11302 -> tips = resources.getString(R.string.text_to_audio_error_2)
            11303 -> tips = resources.getString(R.string.text_to_audio_error_3)
            11304 -> tips = resources.getString(R.string.text_to_audio_error_4)
            11305 -> tips = resources.getString(R.string.text_to_audio_error_5)
            11306 -> tips = resources.getString(R.string.text_to_audio_error_6)
            11307 -> tips = resources.getString(R.string.text_to_audio_error_7)
            11398 -> tips = resources.getString(R.string.text_to_audio_error_8)
            11399 -> tips = resources.getString(R.string.text_to_audio_error_9)
            2002 -> tips = resources.getString(R.string.error_2002)
            80005 -> tips = resources.getString(R.string.error_80005)
            else -> tips = resources.getString(R.string.text_to_audio_error)
        }
        ToastUtil.show(this@TextToAudioFragment,tips)
    }

    /**
     * Side effect: configFlags is rewritten from the three mode fields on every call, with
     * baseModeFlag as bit 1, batchMode as 2 and fullTextMode as 4. For example, the convert button
     * gives 0|2|4 = 6. The method then returns a new config built from volume, speed, speakerType
     * and language.
     */
    private fun buildConfig(): HAEAiDubbingConfig {
        // 按当前模式组合 speak 使用的标志位
        configFlags = if (baseModeFlag) 1 else 0
        if (batchMode) {
            configFlags = configFlags or 2
        }
        if (fullTextMode) {
            configFlags = configFlags or 4
        }

        return HAEAiDubbingConfig()
            .setVolume(volume)
            .setSpeed(speed)
            .setType(speakerType)
            .setLanguage(language)
    }

    /**
     * A null list gives an empty list. Every bean starts unselected and non-vip, with an icon name
     * built from the speaker name, e.g. name 3 gives icon_face_speaker_3.
     */
    private fun toSpeakerBeans(speakers: List<HAEAiDubbingSpeaker>?): List<CustomSpeakerBean>{
        val list = ArrayList<CustomSpeakerBean>()
        speakers?.forEachIndexed { _, value ->
                list.add(
                    CustomSpeakerBean(
                        value.language,
                        value.name,
                        value.speakerDesc,
                        value.languageDesc
                    ).apply { selected = false
                            vip = false; iconName = "icon_face_speaker_"+value.name }
                )
            }
        return list
    }

    /**
     * Returns an empty string when either argument is empty; otherwise it joins audio dir, task id
     * and suffix with no separator added here.
     */
    private fun getAudioFileName(taskId: String?, suffix: String?): String {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(suffix)) {
            return ""
        }
        val path: String = StorageDirs.getAudioDir(activity) + taskId + suffix
        return path
    }

    /**
     * 首次创建由引擎对象管理，后续使用可将配置信息任意赋值使用
     */
    private fun applyEngineConfig(config: HAEAiDubbingConfig?) {
        // A null argument builds the config from the current fields. A new engine is created when
        // stopEngine has released the old one, and the callback is attached in both cases because
        // a new engine does not have it yet.
        val updateConfig = config ?: buildConfig()
        if (engine == null) {
            engine = HAEAiDubbingEngine(updateConfig)
        } else {
            engine!!.updateConfig(updateConfig)
        }

        engine!!.setAiDubbingCallback(this.dubbingCallback)
    }

    private fun setupEditText() {

        // Hides the keyboard when the edit box loses focus, using the fragment view's window
        // token.
        mViewBinding.editCont.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

            if (!hasFocus) {
                //隐藏键盘
                val mgr = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                mgr.hideSoftInputFromWindow(
                    view?.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }

        mViewBinding.editCont.addTextChangedListener(object : TextWatcher {

            private var startIndex: Int = 0

            private var endIndex: Int = 0

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {

                try {
                    // The counter shows length over the limit, for example "120/500". When the
                    // text grows past 500, the range from one before the selection start to the
                    // selection end is removed. That is the character just typed when typing at
                    // the end. setText (a paste) leaves the cursor at 0, where nothing comes
                    // before it (delete(-1, 0) threw and the warning below never showed).
                    mViewBinding.tvWordsSize.text = "${s!!.length}/${MAX_WORD_COUNT}"
                    startIndex = mViewBinding.editCont.selectionStart
                    endIndex = mViewBinding.editCont.selectionEnd

                    // Example: typing a 501st character at the end leaves the selection at 501, so
                    // delete(500, 501) removes it. Changing s this way makes the watcher run again
                    // with the shorter text.
                    if (s.length > MAX_WORD_COUNT) {
                        s.delete(maxOf(startIndex - 1, 0), endIndex)
                        val tempSelection: Int = endIndex
                        mViewBinding.editCont.setSelection(tempSelection)
                    }

                    // This second check catches input that the deletion did not shorten enough,
                    // such as a 600-character paste with the cursor at 0, where delete(0, 0)
                    // removes nothing.
                    if (s.length > MAX_WORD_COUNT) {
                        ToastUtil.show(this@TextToAudioFragment,
                            "最多只能输入${MAX_WORD_COUNT}个汉字~")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
    }

    /**
     * Releases the engine together with the fragment, so a running task does not continue after
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopEngine()
    }

    @SuppressLint("SetTextI18n")
    fun onClearClick(view: View){
        showTwoBtnDialog(this@TextToAudioFragment, "温馨提示","是否清空输入的内容","取消","清空"){
            mViewBinding.editCont.setText("")
            mViewBinding.tvWordsSize.text = "0/$MAX_WORD_COUNT"
        }
    }

    /**
     * Needs both text and a speaker tapped earlier. Once permission is granted, the whole text is
     * spoken in batch mode.
     */
    fun onConvertClick(view: View){
        val text = mViewBinding.editCont.text.toString()
        if(ClipboardUtil.isEmpty(text)){
            ToastUtil.show(this@TextToAudioFragment, "请输入要转声的文本内容！~")
            return
        }


        if(this.speakerDescr == ""){
            ToastUtil.show(this@TextToAudioFragment, "请选择变声发音人！~")
            return
        }

        PermissionHelper.requestPermissionsFromFragment(this@TextToAudioFragment,
            PERMISSIONS, "生成语音文件，需要开启存储权限",
            "您拒绝了权限申请，此功能不可用", {
                ToastUtil.show(this@TextToAudioFragment,
                    "同意相关权限，否则无法正常使用该功能~")
            }, {
                speakText(text)
            })
    }

    /**
     * Sets both modes, so buildConfig yields flags 6 and the event 7 handler saves the result and
     * closes the activity.
     */
    private fun speakText(editText: String) {

        this@TextToAudioFragment.fullTextMode = true
        this@TextToAudioFragment.batchMode = true
        applyEngineConfig(buildConfig())

        val taskId = this@TextToAudioFragment.engine!!.speak(editText, this@TextToAudioFragment.configFlags)
        taskTexts[taskId] = editText
        DialogManager.showInFragment(this@TextToAudioFragment, "处理中...", cancel = false)
    }

    /**
     * Appends the clipboard text to what is already typed. setText goes through the watcher, which
     * updates the counter and applies the length check.
     */
    fun onPasteClick(view: View){
        try {
            val clipboardText = ClipboardUtil.getClipboardMsg(requireActivity())
            if(ClipboardUtil.isNotEmpty(clipboardText)) {
                val curr = mViewBinding.editCont.text.toString()

                if(ClipboardUtil.isEmpty(curr)){
                    mViewBinding.editCont.setText(clipboardText)
                }else{
                    mViewBinding.editCont.setText(curr+clipboardText)
                }
            }else{
                ToastUtil.show(this@TextToAudioFragment, "请先复制内容至剪切板!~")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Storage permissions requested before both speaking paths.
         */
        private val PERMISSIONS = listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * Takes whatever ActivityRouter.from accepts and opens this fragment through it.
         */
        fun start(any: Any) {
            ActivityRouter.from(any).startFragment(TextToAudioFragment::class.java)
        }
    }
}
