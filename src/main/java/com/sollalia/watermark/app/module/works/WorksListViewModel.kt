/*
 * Supplies one paged list of works of a single type and reacts to the works screen's EventBus
 * events. loadWorks fetches the current page from the file DAO, filtered by the listType taken
 * from the bundle. ChangeDeleteEvent updates showDeleted and notifies the registered action.
 * ChangeWorksTabEvent triggers refresh(), and DeleteEvent is forwarded as onWorksDeleted. The
 * handlers run on the main thread once this object is registered with an EventBus.
 */
package com.sollalia.watermark.app.module.works

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sollalia.watermark.app.data.event.ChangeDeleteEvent
import com.sollalia.watermark.app.data.event.ChangeWorksTabEvent
import com.sollalia.watermark.app.data.event.DeleteEvent
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.base.MYBaseListViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import log.LogUtil

class WorksListViewModel(private val application: Application, bundle: Bundle) : MYBaseListViewModel<WMFileEntity>(application) {

    /**
     * getInt yields 0 when the key is absent.
     */
    val listType = bundle.getInt("intent_wmfile_list_type")

    private val showDeletedLiveData = MutableLiveData(false)

    private var viewModelAction: ViewModelAction? = null

    /**
     * Exposes the same MutableLiveData object, so callers can also write to it.
     */
    val showDeleted get() = showDeletedLiveData

    override fun isPaged(): Boolean {
        return true
    }

    override suspend fun loadWorks(): MutableList<WMFileEntity> {
        val dao = WaterMarkDataBase.dataBase.getWMFileDao()
        // getCurrentPage from the base class decides which page the DAO returns.
        val handWMFileList = dao.getHandWMFileList(listType, getCurrentPage())
        // The whole page is serialized to JSON on every load for the log.
        LogUtil.log(Gson().toJson(handWMFileList))
        return handWMFileList.toMutableList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeDelete(changeDeleteEvent: ChangeDeleteEvent) {
        showDeletedLiveData.value = changeDeleteEvent.isShowDeleted
        // Until setViewModelAction is called, the LiveData still updates but no action is
        // notified.
        viewModelAction?.onDeleteModeChanged(changeDeleteEvent.isShowDeleted)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(changeWorksTabEvent: ChangeWorksTabEvent) {
        // The event's content is ignored; any tab change reloads this list.
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteWorks(deleteEvent: DeleteEvent) {
        // Without a registered action, the event is dropped.
        viewModelAction?.onWorksDeleted()
    }

    fun setViewModelAction(action: ViewModelAction) {
        viewModelAction = action
    }

    interface ViewModelAction {
        fun onDeleteModeChanged(isDeleteMode: Boolean)
        fun onWorksDeleted()
    }

}
