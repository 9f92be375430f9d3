/*
 * Holds one sound field style option: a name, an int icon, a level and an enabled flag. Only the
 * level and the enabled flag can change after construction.
 */
package com.huawei.hms.audioeditor.ui.bean;

public class SoundFieldCommonStyleBean {
    private String styleId;
    private String styleName;
    private String styleIconPath;
    private int styleIcon;
    private int styleLevel;
    private boolean enabled;

    public SoundFieldCommonStyleBean() {
    }

    /**
     * Neither constructor sets styleId or styleIconPath, so toString prints them as null unless
     * something else assigns them.
     */
    public SoundFieldCommonStyleBean(String styleName, int styleIcon, int styleLevel,boolean enabled) {
        this.styleName = styleName;
        this.styleIcon = styleIcon;
        this.styleLevel = styleLevel;
        this.enabled = enabled;
    }

    public int getStyleIcon() {
        return styleIcon;
    }

    public String getStyleName() {
        return styleName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStyleLevel() {
        return styleLevel;
    }

    public void setStyleLevel(int styleLevel) {
        this.styleLevel = styleLevel;
    }

    @Override
    public String toString() {
        // The printed text includes id, name, icon and icon path but leaves out the level and the
        // enabled flag.
        return "SoundFieldCommonStyleBean{" +
            "id='" + styleId + '\'' +
            ", styleName='" + styleName + '\'' +
            ", styleIcon=" + styleIcon +
            ", styleIconPath='" + styleIconPath + '\'' +
            '}';
    }
}
