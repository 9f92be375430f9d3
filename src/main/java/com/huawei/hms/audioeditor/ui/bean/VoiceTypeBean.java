/*
 * Describes one voice type choice: a float type value, an int icon, a display name and an enabled
 * flag that can be toggled later.
 */
package com.huawei.hms.audioeditor.ui.bean;

public class VoiceTypeBean {
    private String voiceId;
    private String voiceName;
    private String styleIconPath;
    private int styleIcon;
    private float type;
    private boolean enabled;

    public VoiceTypeBean() {
    }

    /**
     * The argument order differs from the field order here: type comes first, icon second and name
     * third.
     */
    public VoiceTypeBean(float type, int styleIcon, String voiceName, boolean enabled) {
        this.voiceName = voiceName;
        this.styleIcon = styleIcon;
        this.type = type;
        this.enabled = enabled;
    }

    public int getStyleIcon() {
        return styleIcon;
    }

    public float getType() {
        return type;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Neither constructor sets voiceId or styleIconPath, so they print as null unless
        // something else assigns them.
        return "VoiceTypeBean{" +
            "id='" + voiceId + '\'' +
            ", voiceName='" + voiceName + '\'' +
            ", styleIcon=" + styleIcon +
            '\'' + ", type='" + type + '\'' + ", styleIconPath='" + styleIconPath + '\'' +
            '}';
    }
}
