/*
 * Drives the main editor's menu bar and its edit actions. The constructor creates a
 * MenuItemProvider and posts the first-level stage. loadMenuItems pushes the provider's list for a
 * stage into menuItems. The edit actions use the audio editor and timeline taken from the host
 * given to setEditorHost. setEditorHost must run before refreshAfterEdit, splitAtCursor or
 * seekToCursor, and setClipController must run before seekToCursor, because those methods use the
 * stored references directly.
 */
package com.huawei.hms.audioeditor.ui.editor.menu;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.MenuItemBean;
import com.huawei.hms.audioeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsViewModel;
import com.huawei.hms.audioeditor.ui.effect.EditPreviewViewModel;

import java.util.List;

/**
 * 管理主编辑页菜单栏的ViewModel层。
 */
public class EditorMenuViewModel extends AndroidViewModel {
    /**
     * 当前菜单选项列表。
     */
    public MutableLiveData<List<MenuItemBean>> menuItems = new MutableLiveData<>();
    /**
     * 当前所在的菜单阶段。
     */
    public MutableLiveData<MenuItemProvider.MenuStage> menuStage = new MutableLiveData<>();
    /**
     * Created once by initMenu; clearCache and loadMenuItems depend on it, and the constructor
     * always sets it.
     */
    private MenuItemProvider menuProvider;
    private EditPreviewViewModel editorHost;
    private HAETimeLine timeLine;
    private HuaweiAudioEditor audioEditor;
    private AudioClipsViewModel clipController;

    /**
     * 构造函数，初始化菜单数据。
     *
     * @param application 应用程序上下文，用于数据初始化。
     */
    public EditorMenuViewModel(@NonNull Application application) {
        super(application);
        initMenu(application);
    }

    /**
     * 清理菜单的缓存数据。
     */
    public void clearCache() {
        menuProvider.clearCache();
    }

    /**
     * 初始化一级菜单。
     *
     * @param application 应用程序上下文，用于获取相关资源或服务。
     */
    public void initMenu(Application application) {
        if (menuProvider == null) {
            menuProvider = new MenuItemProvider(application.getApplicationContext());
        }
        // postValue hands the stage to observers later on the main thread, so initMenu may run on
        // any thread; an existing provider is kept, so its caches survive a second call.
        menuStage.postValue(MenuItemProvider.MenuStage.FIRST_MAIN);
    }
    /**
     * 设置编辑器的剪辑控制器，通常用于管理剪辑相关的操作。
     *
     * @param mClipController 用于控制剪辑操作的控制器实例。
     */
    public void setClipController(AudioClipsViewModel mClipController) {
        this.clipController = mClipController;
    }

    /**
     * 加载指定阶段的菜单选项。
     *
     * @param stage 菜单的阶段(MenuStage)，用于确定加载哪一层级的菜单选项。
     */
    public void loadMenuItems(MenuItemProvider.MenuStage stage) {
        // setValue must run on the main thread; the list stored is the provider's own cache
        // object, so a later clearCache empties it in place.
        menuItems.setValue(menuProvider.getMenuItems(stage));
    }

    /**
     * 设置当前编辑器的主机视图模型。
     *
     * @param editorViewModel 编辑器视图模型，用于获取和管理编辑器的相关状态和操作。
     */
    public void setEditorHost(EditPreviewViewModel editorViewModel) {
        editorHost = editorViewModel;
        // The editor and timeline are captured once here; if the host later swaps its editor, this
        // class does not see the change until this method runs again.
        audioEditor = editorHost.getAudioEditor();
        timeLine = audioEditor.getTimeLine();
    }

    /**
     * 在编辑后重新加载编辑器中的资源。
     */
    public void refreshAfterEdit() {
        editorHost.reloadAssets();
    }

    /**
     * 在游标位置分割音频。
     * 如果当前选中的资源是音频类型，并且游标位置适合进行分割，则执行分割操作。
     */
    public void splitAtCursor() {
        HAEAsset selectedAsset = editorHost.getSelectedAsset();
        // 检查时间轴和选中的资源是否存在
        if (timeLine == null || selectedAsset == null) {
            return;
        }
        // 仅当选中的资源是音频类型时进行分割
        if (HAEAsset.HAEAssetType.AUDIO != selectedAsset.getType()) {
            return;
        }
        // 检查游标是否位于资源的起始时间或结束时间，不适合进行分割
        if (selectedAsset.getStartTime() == timeLine.getCurrentTime() || selectedAsset.getEndTime() == timeLine.getCurrentTime()) {
            return;
        }
        // 检查游标是否都满足可以分割添加
        if ((timeLine.getCurrentTime() - selectedAsset.getStartTime()) < 100
            || (selectedAsset.getEndTime() - timeLine.getCurrentTime()) < 100) {
            // There must be at least 100 between the cursor and each edge of the asset: an asset
            // from 1000 to 5000 with the cursor at 1050 gives 50 and shows this toast; a cursor
            // before the start or after the end also lands here, because one of the differences
            // turns negative.
            ToastUtils.makeText(getApplication(), getApplication().getString(R.string.no_split), Toast.LENGTH_SHORT).show();
            return;
        }

        // 计算分割的时间长度
        long splitTime = 0;
        if (timeLine.getCurrentTime() > selectedAsset.getStartTime() && timeLine.getCurrentTime() < selectedAsset.getEndTime()) {
            splitTime = timeLine.getCurrentTime() - selectedAsset.getStartTime();
        }

        // 如果分割时长为 0，则无需分割
        if (splitTime == 0) {
            return;
        }

        // 执行分割操作
        if (timeLine.getAudioLane(selectedAsset.getLaneIndex()).splitAsset(selectedAsset.getIndex(), splitTime)) {
            refreshAfterEdit();
        }
    }

    /**
     * 将时间轴跳转到游标位置，并同步更新剪辑进度和编辑器状态。
     */
    public void seekToCursor() {
        // 检查 audioEditor 和 timeLine 是否为空
        if (audioEditor == null || timeLine == null) {
            return;
        }

        // 重新加载资源并更新持续时间
        editorHost.reloadAssets();
        // The host refreshes its assets and duration first, so the progress set below and the seek
        // both see the updated timeline; clipController must already be set.
        editorHost.updateDuration();
        editorHost.setDirty(true);

        // 更新进度条显示
        clipController.setProgress(timeLine.getCurrentTime());

        // 跳转到当前时间点
        audioEditor.seekTimeLine(timeLine.getCurrentTime(), new EditMenuSeekCallback(this));
    }
}
