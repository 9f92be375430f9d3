/*
 * Builds the item lists for the first-level main menu and the second-level edit menu. Static maps
 * hold one MenuItemBean per numeric id. The constructor fixes a default id order, adding extra ids
 * when the flag read from SpUtils is set. getMenuItems turns an id list into beans, preferring a
 * non-empty id list from the launch option in EditorConfig over the defaults, and caches the
 * result for each stage until clearCache empties it.
 */
package com.huawei.hms.audioeditor.ui.editor.menu;

import android.content.Context;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption;
import com.huawei.hms.audioeditor.ui.bean.MenuItemBean;
import com.huawei.hms.audioeditor.ui.common.EditorConfig;
import com.huawei.hms.audioeditor.ui.common.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理菜单项的提供类，根据不同的菜单阶段返回相应的菜单选项。
 */
public class MenuItemProvider {
    // 一级菜单项集合，包含主菜单的各项功能
    private static Map<Integer, MenuItemBean> mainMenuItems = new HashMap<>();
    // 二级菜单项集合，包含编辑功能的各项设置
    private static Map<Integer, MenuItemBean> editMenuItems = new HashMap<>();

    // 静态代码块，初始化一级和二级菜单项集合
    static {
        mainMenuItems.put(100, new MenuItemBean(100, R.string.add_audio, "", R.drawable.icon_main_menu_music));
        mainMenuItems.put(102, new MenuItemBean(102, R.string.add_sound_effects, "", R.drawable.audio_add_sound_effects));
        mainMenuItems.put(101, new MenuItemBean(101, R.string.recording, "", R.drawable.icon_main_menu_recorder));
        mainMenuItems.put(103, new MenuItemBean(103, R.string.text_to_speech, "", R.drawable.text_to_speech));
        mainMenuItems.put(104, new MenuItemBean(104, R.string.add_piece, "", R.drawable.icon_piece));

        editMenuItems.put(200, new MenuItemBean(200, R.string._splits, "", R.drawable.icon_free_style));
        editMenuItems.put(201, new MenuItemBean(201, R.string._delete, "", R.drawable.icon_delete));
        editMenuItems.put(206, new MenuItemBean(206, R.string._duplicating, "", R.drawable.icon_copy));
        editMenuItems.put(202, new MenuItemBean(202, R.string.volume, "", R.drawable.icon_volume));
        editMenuItems.put(203, new MenuItemBean(203, R.string.sonic_pitch, "", R.drawable.icon_audio_volume_speed));
        editMenuItems.put(208, new MenuItemBean(208, R.string.spatial_orientation, "", R.drawable.spatial_orientation));
        editMenuItems.put(210, new MenuItemBean(210, R.string.accompaniment_separation, "", R.drawable.ic_sound_separation));
        editMenuItems.put(209, new MenuItemBean(209, R.string.menu_segregated, "", R.drawable.menu_segregated));
        editMenuItems.put(204, new MenuItemBean(204, R.string.equilibrium, "", R.drawable.icon_balance));
        editMenuItems.put(205, new MenuItemBean(205, R.string.fade_in_and_out, "", R.drawable.icon_fade_in_out));
        editMenuItems.put(207, new MenuItemBean(207, R.string.change_of_voice, "", R.drawable.icon_change_voice));
        editMenuItems.put(211, new MenuItemBean(211, R.string.menu_name_effect, "", R.drawable.icon_effect));
    }

    private final Context context;
    /**
     * Read once in the constructor, where the default id lists are fixed, so changing this field
     * afterwards does not alter them.
     */
    public boolean featureEnabled;
    private final List<Integer> mainMenuIds = new ArrayList<>();
    private final List<Integer> editMenuIds = new ArrayList<>();
    private List<MenuItemBean> mainMenuCache;
    private List<MenuItemBean> editMenuCache;

    /**
     * MenuItemProvider的构造函数，用于初始化菜单提供者。
     *
     * @param context 应用上下文，用于获取应用相关资源。
     */
    public MenuItemProvider(Context context) {
        this.context = context;
        featureEnabled = SpUtils.getInstance().hasCloud(context);
        mainMenuIds.clear();
        mainMenuIds.add(100);
        // Without the flag the default main order is 100, 101; with it, the order is 100, 102,
        // 101, 103, 104.
        if (featureEnabled) {
            mainMenuIds.add(102);
        }
        mainMenuIds.add(101);
        if (featureEnabled) {
            mainMenuIds.add(103);
            mainMenuIds.add(104);
        }

        editMenuIds.clear();
        editMenuIds.add(200);
        editMenuIds.add(201);
        editMenuIds.add(202);
        editMenuIds.add(203);
        editMenuIds.add(208);
        // With the flag, 210 and 209 go right after 208, giving 12 edit ids instead of 10.
        if (featureEnabled) {
            editMenuIds.add(210);
            editMenuIds.add(209);
        }
        editMenuIds.add(204);
        editMenuIds.add(205);
        editMenuIds.add(206);
        editMenuIds.add(207);
        editMenuIds.add(211);
    }

    /**
     * 根据指定的菜单阶段，获取相应的菜单项列表。
     *
     * @param stage 菜单阶段，可以是主菜单或编辑菜单
     * @return 返回当前阶段对应的菜单项列表
     */
    public List<MenuItemBean> getMenuItems(MenuStage stage) {
        // A null stage throws NullPointerException at this switch.
        switch (stage) {
            case FIRST_MAIN:
                // The cache is rebuilt into a new list when it is null or empty, so an id list
                // that resolves to no items is rebuilt on every call.
                if (mainMenuCache == null || mainMenuCache.isEmpty()) {
                    mainMenuCache = new ArrayList<>();
                    final List<Integer> ids;
                    AudioEditorLaunchOption launchOption = EditorConfig.getInstance().getLaunchOption();
                    if (launchOption != null
                        && launchOption.getMenuList() != null
                        && launchOption.getMenuList().size() != 0) {
                        // A non-empty launch-option list replaces the defaults whatever the flag
                        // is: for example, [104, 100, 300] yields the beans for 104 and then 100,
                        // and 300 is dropped.
                        ids = launchOption.getMenuList();
                    } else {
                        ids = mainMenuIds;
                    }
                    if (ids.size() != 0) {
                        for (int i = 0; i < ids.size(); i++) {
                            MenuItemBean item = mainMenuItems.get(ids.get(i));
                            // Ids outside 100–104, or ids without a bean, are skipped silently; a
                            // repeated id adds the same bean twice.
                            if (ids.get(i) >= 100 && ids.get(i) <= 104 && item != null) {
                                mainMenuCache.add(item);
                            }
                        }
                    }
                }
                // Returns the cache itself, not a copy, so callers share the list that clearCache
                // empties.
                return mainMenuCache;
            case SECOND_EDIT:
                if (editMenuCache == null || editMenuCache.isEmpty()) {
                    editMenuCache = new ArrayList<>();
                    final List<Integer> ids;
                    AudioEditorLaunchOption launchOption = EditorConfig.getInstance().getLaunchOption();
                    if (launchOption != null
                        && launchOption.getSecondMenuList() != null
                        && launchOption.getSecondMenuList().size() != 0) {
                        ids = launchOption.getSecondMenuList();
                    } else {
                        ids = editMenuIds;
                    }
                    if (ids.size() != 0) {
                        for (int i = 0; i < ids.size(); i++) {
                            MenuItemBean item = editMenuItems.get(ids.get(i));
                            // The edit stage uses the same filter with the range 200–211.
                            if (ids.get(i) >= 200 && ids.get(i) <= 211 && item != null) {
                                editMenuCache.add(item);
                            }
                        }
                    }
                }
                return editMenuCache;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * 清理菜单缓存，清空主菜单和编辑菜单的缓存数据。
     */
    public void clearCache() {
        // Clears in place, which also empties any list that getMenuItems returned earlier; the
        // next call then builds a fresh list.
        if (mainMenuCache != null) {
            mainMenuCache.clear();
        }
        if (editMenuCache != null) {
            editMenuCache.clear();
        }
    }

    /**
     * 定义菜单的不同阶段，包括一级菜单和二级菜单。
     */
    public enum MenuStage {
        /**
         * 一级菜单
         */
        FIRST_MAIN,
        /**
         * 二级菜单
         */
        SECOND_EDIT,
    }
}
