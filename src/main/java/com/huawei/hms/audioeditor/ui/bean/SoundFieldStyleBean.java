/*
 * Holds a style id, name, icon path and int icon. It has no constructor arguments or setters, and
 * only the name has a getter.
 */
package com.huawei.hms.audioeditor.ui.bean;

public class SoundFieldStyleBean {
    private String styleId;
    private String styleName;
    private String styleIconPath;
    private int styleIcon;

    public String getStyleName() {
        return styleName;
    }

    @Override
    public String toString() {
        return "SoundFieldCommonStyleBean{" +
            "id='" + styleId + '\'' +
            ", styleName='" + styleName + '\'' +
            ", styleIcon=" + styleIcon +
            ", styleIconPath='" + styleIconPath + '\'' +
            '}';
    }
}
