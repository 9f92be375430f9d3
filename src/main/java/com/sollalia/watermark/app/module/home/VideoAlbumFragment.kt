/*
 * Shows the device's local videos in a four-column grid and hands the tapped video back to
 * whichever screen launched it. In onActivityCreated the fragment registers itself as the view
 * model's callback, binds the layout, sets up the back button and the list, and only then asks for
 * the videos. When loading succeeds, the view model calls onVideosLoaded, which copies videoList
 * into the adapter. Tapping an item puts its title, path, size and duration into the host
 * activity's intent, returns it as RESULT_OK and closes the activity, so the caller of start
 * receives it under the given request code.
 */
package com.sollalia.watermark.app.module.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.galtalin.base.arch.list.adapter.CommonAdapter
import com.galtalin.base.arch.list.adapter.OnItemClickListener
import com.galtalin.base.util.ActivityRouter
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.common.ListHelper
import com.sollalia.watermark.app.data.bean.LocalVideoModel
import com.sollalia.watermark.app.databinding.FragmentVideoAlbumBinding
import com.sollalia.watermark.app.module.base.MYBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import actionbar.ActionBarUtil
import statusbar.StatusBarUtil

class VideoAlbumFragment : MYBaseFragment<FragmentVideoAlbumBinding, VideoAlbumViewModel>(), VideoAlbumViewModel.VideoAlbumCallback {

    private val viewModelLazy: Lazy<VideoAlbumViewModel> = viewModel<VideoAlbumViewModel>()
    override val viewModel: VideoAlbumViewModel get() = viewModelLazy.value

    override fun onVideosLoaded() {
        // The cast only succeeds because setupRecyclerView installs this adapter before loadVideos
        // is called further down.
        val adapter = mViewBinding.recyclerView.adapter as CommonAdapter<LocalVideoModel>
        adapter.submitList(viewModel.videoList.value)
    }

    override fun onLoadError() {

    }

    class VideoItemClickListener(private val fragment: VideoAlbumFragment) : OnItemClickListener<LocalVideoModel> {
        override fun onItemClick(view: View, t: LocalVideoModel, position: Int) {
            // The result reuses the host activity's own launch intent, so any extras it was
            // started with are returned alongside these four.
            val intent = fragment.requireActivity().intent
            intent.putExtra("title", t.title)
            intent.putExtra("path", t.videoPath)
            // Size is stored as a Long, so the receiver must read it back as a long extra.
            intent.putExtra("size", t.videoSize.toLong())
            intent.putExtra("duration", t.duration)

            fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
            fragment.activity?.finish()
        }
    }

    private fun setupRecyclerView() {
        val activity = activity
        mViewBinding.recyclerView.layoutManager = GridLayoutManager(activity, 4)
        mViewBinding.recyclerView.adapter = object : CommonAdapter<LocalVideoModel>(ListHelper.getSimpleItemCallback(), 21, 13, itemClickListener = VideoItemClickListener(this)) {
            override fun getLayoutId(viewType: Int) = R.layout.item_video_album
        }
    }

    private fun setupActionBar() {
        ActionBarUtil.setOnBackClick(mViewBinding.actionBar) {
            activity?.finish()
        }
    }

    override fun isToolbarHidden() = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        StatusBarUtil.setTransparent(activity)
        StatusBarUtil.setLightMode(activity)

        // The callback must be registered before loadVideos, otherwise a finished load would have
        // no one to notify and the grid would stay empty.
        viewModel.setCallback(this)

        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel

        setupActionBar()

        setupRecyclerView()

        viewModel.loadVideos()

        showInterstitialAd(this@VideoAlbumFragment.requireActivity(), "inters_ad_home_menu") {}
    }

    companion object {
        fun start(any: Any, requestCode: Int) {
            ActivityRouter
                    .with(any)
                    .requestCode(requestCode)
                    .startFragment(VideoAlbumFragment::class.java)
        }
    }
}
