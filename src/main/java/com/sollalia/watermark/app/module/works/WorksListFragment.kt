/*
 * Shows one list of saved works, loaded by WorksListViewModel from the list-type argument that
 * newInstance sets. Each row can open, rename, save or delete its work through the database DAO,
 * and the list refreshes after each successful write. While the view model's showDeleted is true,
 * taps toggle a row's selected flag instead. onDeleteModeChanged clears those flags, and
 * onWorksDeleted deletes the flagged works on the visible tab and then posts DeleteComplateEvent.
 * Saving copies video or audio into public storage, through MediaStore from Android Q on and as a
 * direct file write with storage permission below that.
 */
package com.sollalia.watermark.app.module.works

import android.Manifest
import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import com.galtalin.base.arch.list.adapter.BaseAdapter
import com.galtalin.base.arch.list.adapter.BaseViewHolder
import com.galtalin.base.arch.list.adapter.OnItemClickListener
import com.galtalin.lib.module.dialog.DialogManager
import com.galtalin.permission.PermissionHelper
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.common.ListHelper
import com.sollalia.watermark.app.data.constant.IntentConstants
import com.sollalia.watermark.app.data.event.DeleteComplateEvent
import com.sollalia.watermark.app.databinding.FragmentWorksListviewBinding
import com.sollalia.watermark.app.databinding.ItemWorksLayoutBinding
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.base.MYBaseListFragment
import com.sollalia.watermark.app.module.dialog.showResetNameDialog
import com.sollalia.watermark.app.module.dialog.showTwoBtnDialog
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import toast.ToastUtil
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

/**
 * One page of the works tab: the saved works of one type (0 video, 1 audio, 2 images), newest
 * first. A tap opens the work, or selects it while the works tab is in delete mode.
 */
class WorksListFragment : MYBaseListFragment<FragmentWorksListviewBinding, WorksListViewModel, WMFileEntity>(),
    WorksListViewModel.ViewModelAction {

    /**
     * The view model is built from the fragment's arguments, so they must be set, as newInstance
     * does, before viewModel is first read. Otherwise requireArguments throws.
     */
    override val viewModel: WorksListViewModel by viewModel { parametersOf(requireArguments()) }

    /**
     * Set in createAdapter. The click and delete-mode paths use it to redraw single rows.
     */
    private lateinit var worksAdapter: BaseAdapter<WMFileEntity, ItemWorksLayoutBinding>

    /**
     * The works tab already pads its own top for the status bar.
     */
    override fun useStatusBarPadding() = false

    override fun createAdapter(): ListAdapter<WMFileEntity, *> {
        worksAdapter = object : BaseAdapter<WMFileEntity, ItemWorksLayoutBinding>(
            ListHelper.getSimpleItemCallback(), 21, 13,
            listener = object : OnItemClickListener<WMFileEntity> {
                override fun onItemClick(view: View, t: WMFileEntity, position: Int) {
                    onWorkClick(t, position)
                }
            }
        ) {
            override fun getLayoutId(viewType: Int): Int = R.layout.item_works_layout

            // Listeners are set again on every bind, replacing those of the row's previous item.
            // Each one captures the item as it was at bind time.
            override fun onBindViewHolder(holder: BaseViewHolder<ItemWorksLayoutBinding>, position: Int) {
                super.onBindViewHolder(holder, position)
                val item = getItem(position)
                holder.binding.tvHandleResetname.setOnClickListener { renameWork(item) }
                holder.binding.tvHandleSavephoto.setOnClickListener { saveWork(item) }
                holder.binding.ivHandleMore.setOnClickListener { confirmDelete(item) }
            }
        }
        return worksAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setViewModelAction(this)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.page = this
        binding.viewModel = viewModel
        viewModel.listData.observe(viewLifecycleOwner) {
            // The empty button shows both for a null list and for an empty one.
            binding.tvBtnEmpty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun onWorkClick(entity: WMFileEntity, position: Int) {
        // The comparison with true treats a null showDeleted as not being in delete mode.
        if (viewModel.showDeleted.value == true) {
            // A null selected flag counts as unselected, so the first tap sets it to true.
            entity.selected = entity.selected != true
            // The entity is changed in place rather than replaced, so only this row is redrawn to
            // show the new check state.
            worksAdapter.notifyItemChanged(position)
        } else {
            openWork(entity)
        }
    }

    private fun openWork(entity: WMFileEntity) {
        when (entity.resType) {
            0 -> LookVideoActivity.launch(
                this, bundleOf(
                    IntentConstants.INTENT_PLAY_VIDEO_PATH to entity.path,
                    IntentConstants.INTENT_PLAY_VIDEO_TITLE to entity.name
                )
            )
            1 -> LookAudioFragment.open(this, bundleOf(IntentConstants.INTENT_WMFILE_MODEL to entity))
            2 -> LookImagesFragment.start(this, bundleOf(IntentConstants.INTENT_WMFILE_MODEL to entity))
        }
    }

    private fun renameWork(entity: WMFileEntity) {
        // A work with no name opens the dialog with empty text.
        showResetNameDialog(this, "重命名", entity.name ?: "") { newName ->
            viewModel.execute {
                WaterMarkDataBase.dataBase.getWMFileDao().update(entity.copy(name = newName, selected = false)) // a check is never stored
            }.onSuccess {
                ToastUtil.show(this, "修改成功")
                // Reloads the list from the database so the new name shows.
                viewModel.refresh()
            }.onError {
                ToastUtil.show(this, "修改失败")
            }
        }
    }

    private fun confirmDelete(entity: WMFileEntity) {
        showTwoBtnDialog(this, "温馨提示", "是否删除该作品？", "取消", "删除") {
            deleteWorks(listOf(entity))
        }
    }

    private fun deleteWorks(works: List<WMFileEntity>) {
        // Deletes run one by one. If one throws, the loop stops and the rows deleted before it
        // stay deleted.
        viewModel.execute {
            val dao = WaterMarkDataBase.dataBase.getWMFileDao()
            works.forEach { dao.delete(it) }
        }.onSuccess {
            ToastUtil.show(this, "删除成功")
            viewModel.refresh()
            // WorksViewModel turns this event into resetDeleteMode. The event is also posted after
            // a single-row delete from the row's own button.
            EventBus.getDefault().post(DeleteComplateEvent())
        }.onError {
            ToastUtil.show(this, "删除失败")
        }
    }

    /**
     * Leaving delete mode drops the selection.
     */
    override fun onDeleteModeChanged(isDeleteMode: Boolean) {
        // Entering delete mode changes nothing here; only leaving it clears the flags and redraws
        // the affected rows.
        if (isDeleteMode) return
        val works = viewModel.listData.value.orEmpty()
        works.forEachIndexed { index, work ->
            if (work.selected == true) {
                work.selected = false
                worksAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Every page receives the delete event; only the page on screen deletes its selection.
     */
    override fun onWorksDeleted() {
        // Compares this page's listType with the tab WorksFragment reports as selected. On a
        // mismatch the page returns without deleting anything.
        if (viewModel.listType != WorksFragment.getSelectedTab()) return
        val selected = viewModel.listData.value.orEmpty().filter { it.selected == true }
        if (selected.isEmpty()) {
            ToastUtil.show(this, "请选择要删除的作品")
            return
        }
        deleteWorks(selected)
    }

    /**
     * Video and audio are copied into the shared Movies / Music folders (a parsed video is
     * downloaded from its link). Images are saved from their own page, which holds the download's
     * unlock check.
     */
    private fun saveWork(entity: WMFileEntity) {
        // Images (type 2) open their own page instead of being saved here.
        if (entity.resType == 2) {
            openWork(entity)
            return
        }
        // From Q on, the MediaStore insert in openPublicOutput runs without asking for storage
        // permissions. Below Q, the direct file write needs them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            copyToPublic(entity)
            return
        }
        PermissionHelper.requestPermissionsFromFragment(
            this, storagePermissions, "保存作品，需要开启存储权限", "您拒绝了权限申请，此功能不可用",
            { ToastUtil.show(this, "同意相关权限，否则无法正常使用该功能~") },
            { copyToPublic(entity) }
        )
    }

    private fun copyToPublic(entity: WMFileEntity) {
        val source = entity.path
        if (source.isNullOrEmpty()) {
            ToastUtil.show(this, "文件不存在")
            return
        }
        val isAudio = entity.resType == 1
        // For example, "/x/clip.MP4" gives "mp4". A name without a dot, or "v.mp4?a=1" (7
        // characters), fails the 1 to 4 length check and falls back to "wav" for audio or "mp4"
        // otherwise.
        val ext = source.substringAfterLast('/').substringAfterLast('.', "").lowercase()
            .takeIf { it.length in 1..4 } ?: if (isAudio) "wav" else "mp4"
        // The name is the current time in milliseconds, so saving the same work twice produces two
        // separate files.
        val fileName = "${System.currentTimeMillis()}.$ext"
        val resolver = requireContext().contentResolver
        // The progress dialog is dismissed on both the success path and the error path.
        DialogManager.showInFragment(this, "保存中...", true, false)
        viewModel.execute {
            // The source is opened before the output. use closes both streams even when the copy
            // throws.
            openSource(source).use { input ->
                openPublicOutput(resolver, fileName, ext, isAudio).use { input.copyTo(it) }
            }
        }.onSuccess {
            DialogManager.dismissFragment(this)
            ToastUtil.show(this, if (isAudio) "已保存到音乐文件夹" else "已保存到相册")
        }.onError {
            DialogManager.dismissFragment(this)
            ToastUtil.show(this, "保存失败")
        }
    }

    /**
     * An http(s) path is streamed from the network; any other path is read as a local file.
     */
    private fun openSource(source: String): InputStream =
        if (source.startsWith("http://") || source.startsWith("https://")) URL(source).openStream()
        else FileInputStream(source)

    private fun openPublicOutput(
        resolver: android.content.ContentResolver, fileName: String, ext: String, isAudio: Boolean
    ): OutputStream {
        val dirType = if (isAudio) Environment.DIRECTORY_MUSIC else Environment.DIRECTORY_MOVIES
        // Below Q the file goes straight into the public folder. The result of mkdirs is ignored,
        // so a failure only shows up when the stream is opened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(dirType).apply { mkdirs() }
            return File(dir, fileName).outputStream()
        }
        // The MIME type follows the extension. For example, audio "m4a" gives "audio/mp4", audio
        // "mp4" falls to "audio/mpeg", and any video extension gives "video/mp4".
        val mime = when (ext) {
            "wav" -> "audio/x-wav"
            "m4a" -> "audio/mp4"
            "mp3" -> "audio/mpeg"
            else -> if (isAudio) "audio/mpeg" else "video/mp4"
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            put(MediaStore.MediaColumns.RELATIVE_PATH, dirType)
        }
        val collection = if (isAudio) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // A null insert or a null stream becomes an exception, so it fails inside execute like any
        // other copy error.
        val uri = resolver.insert(collection, values) ?: throw IllegalStateException("MediaStore insert failed")
        return resolver.openOutputStream(uri) ?: throw IllegalStateException("cannot open $uri")
    }

    companion object {
        /**
         * These permissions are only requested below Q, because saveWork skips the request from Q
         * on.
         */
        private val storagePermissions = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * The page for list type index (IntentConstants.WMFILE_LIST_*), made by the manager's
         * fragment factory.
         */
        fun newInstance(fragmentManager: FragmentManager, index: Int): Fragment {
            // The fragment is created through the manager's fragment factory instead of the
            // constructor, and its arguments are set right after.
            val fragment = fragmentManager.fragmentFactory.instantiate(
                WorksListFragment::class.java.classLoader!!, WorksListFragment::class.java.name
            )
            // This bundle is what requireArguments later hands to the view model.
            fragment.arguments = bundleOf(IntentConstants.INTENT_WMFILE_LIST_TYPE to index)
            return fragment
        }
    }
}
