package com.huawei.hms.videoeditor.ai;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 * The type Ai color bean.
 *
 */
@KeepOriginal
public class HVEAIColorBean {
    public String colorId;

    public String colorName;

    public String previewUrl;

    /**
     * The Ai color bean.
     */
    public HVEAIColorBean() {
    }

    /**
     * Values are stored as given, without checks; the no-argument constructor leaves all three
     * null.
     */
    public HVEAIColorBean(String colorId, String colorName, String previewUrl) {
        this.colorId = colorId;
        this.colorName = colorName;
        this.previewUrl = previewUrl;
    }

    /**
     * Gets color id.
     *
     * @return the color id
     */
    public String getColorId() {
        return colorId;
    }

    /**
     * Gets color name.
     *
     * @return the color name
     */
    public String getColorName() {
        return colorName;
    }

    /**
     * Gets preview url.
     *
     * @return the preview url
     */
    public String getPreviewUrl() {
        return previewUrl;
    }
}
