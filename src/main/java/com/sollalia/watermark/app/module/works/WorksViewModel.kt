package com.sollalia.watermark.app.module.works

import android.app.Application
import com.sollalia.watermark.app.data.event.ChangeWorksTabEvent
import com.sollalia.watermark.app.data.event.DeleteComplateEvent
import com.sollalia.watermark.app.module.base.MYBaseViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 作品页 ViewModel. It turns events from other screens into calls on the works page.
 */
class WorksViewModel(app: Application) : MYBaseViewModel(app) {

    override fun useEventBus(): Boolean = true

    interface ViewModelAction {
        fun resetDeleteMode()
        fun onWorkClicked(index: Int)
    }

    /**
     * Stays null until setViewModelAction is called; events before that are ignored.
     */
    private var viewModelAction: ViewModelAction? = null

    fun setViewModelAction(action: ViewModelAction) {
        viewModelAction = action
    }

    /**
     * A new work was saved elsewhere: show the page of its type (0 video, 1 audio, 2 images).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeWorksTab(event: ChangeWorksTabEvent) {
        viewModelAction?.onWorkClicked(event.worksTabPosition)
    }

    /**
     * A list finished deleting the selected works: leave delete mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteComplete(event: DeleteComplateEvent) {
        viewModelAction?.resetDeleteMode()
    }

    override fun onCleared() {
        viewModelAction = null
        super.onCleared()
    }
}
