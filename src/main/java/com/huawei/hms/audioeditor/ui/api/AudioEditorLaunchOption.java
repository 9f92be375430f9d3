/*
 * Carries the settings used to open the editor: start mode, draft name, draft support, cloud flag,
 * input audio files, export path and two lists of integer menu ids. The nested Builder collects
 * these values with chained setters. Its build() passes five of them to the package-private
 * constructor, then assigns the menu lists and export path directly to the new object's fields.
 * HAEUIManager reads the getters when it fills the launch intent.
 */
package com.huawei.hms.audioeditor.ui.api;

import com.huawei.hms.audioeditor.ui.common.utils.KeepOriginal;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频编辑器SDK的启动模式配置项
 */
public class AudioEditorLaunchOption {
    private int startMode;

    private String draftId;
    private String exportPath;
    private ArrayList<AudioInfo> filePaths;
    private boolean supportDraft;
    private boolean hasCloud;
    /**
     * Stays null unless a Builder supplied a custom list, and getMenuList returns that null as is.
     */
    private List<Integer> menuList = null;
    private List<Integer> secondMenuList = null;

    /**
     * 配置项包含启动模式，草稿箱文件目录，执行导出的路径，是否支持草稿操作
     *
     * @param startMode 启动模式
     *
     * @param draftId 草稿箱名称
     *
     * @param supportDraft 是否支持草稿箱
     *
     * @param hasCloud 是否开启云空间
     */
    AudioEditorLaunchOption(int startMode, String draftId, boolean supportDraft, boolean hasCloud, ArrayList filePaths) {
        // The export path and both menu lists are not constructor parameters; build() assigns them
        // right after construction.
        this.startMode = startMode;
        this.draftId = draftId;
        this.supportDraft = supportDraft;
        this.hasCloud = hasCloud;
        this.filePaths = filePaths;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getExportPath() {
        return exportPath;
    }

    public ArrayList<AudioInfo> getFilePaths() {
        return filePaths;
    }

    public List<Integer> getMenuList() {
        return menuList;
    }

    public List<Integer> getSecondMenuList() {
        return secondMenuList;
    }

    public int getStartMode() {
        return startMode;
    }

    public boolean hasCloud() {
        return hasCloud;
    }

    public boolean isSupportDraft() {
        return supportDraft;
    }

    /**
     * 构造器
     */
    @KeepOriginal
    public static class Builder {
        /**
         * These are the values used when a setter is never called: start mode 1, drafts off and
         * cloud on, with the remaining fields left null.
         */
        private int startMode = 1;
        private String draftId;
        private boolean isSupportDraft = false;
        private boolean hasCloud = true;
        private ArrayList<AudioInfo> filePaths;
        private String exportPath;
        private List<Integer> menuList;
        private List<Integer> secondMenuList;

        /**
         * Each call makes a new option from the builder's current values, so the builder can be
         * reused. List and file-path references are shared, not copied, so later changes to a
         * passed list show up in options already built.
         */
        public AudioEditorLaunchOption build() {
            AudioEditorLaunchOption option =
                new AudioEditorLaunchOption(startMode, draftId, isSupportDraft, hasCloud, filePaths);
            option.menuList = menuList;
            option.secondMenuList = secondMenuList;
            option.exportPath = exportPath;
            return option;
        }

        @KeepOriginal
        public Builder setCustomMenuList(List<Integer> menuList) {
            this.menuList = menuList;
            return this;
        }

        public Builder setDraftId(String draftId) {
            this.draftId = draftId;
            return this;
        }

        @KeepOriginal
        public Builder setExportPath(String exportPath) {
            this.exportPath = exportPath;
            return this;
        }

        @KeepOriginal
        public Builder setFilePaths(ArrayList<AudioInfo> filePaths) {
            this.filePaths = filePaths;
            return this;
        }

        @KeepOriginal
        public Builder setHasCloud(boolean hasCloud) {
            this.hasCloud = hasCloud;
            return this;
        }

        /**
         * Stores its argument in secondMenuList, despite the parameter being named menuList.
         */
        @KeepOriginal
        public Builder setSecondMenuList(List<Integer> menuList) {
            this.secondMenuList = menuList;
            return this;
        }

        public Builder setStartMode(int startMode) {
            this.startMode = startMode;
            return this;
        }

        public Builder setSupportDraft(boolean isSupportDraft) {
            this.isSupportDraft = isSupportDraft;
            return this;
        }
    }
}
