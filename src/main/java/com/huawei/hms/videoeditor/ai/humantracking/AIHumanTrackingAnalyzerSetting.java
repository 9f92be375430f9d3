/*
 * Setting object with no options. Every instance equals every other and all share one hash code,
 * so a setting adds nothing to tell keys apart that rely on equals and hashCode.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal;

import java.util.Arrays;

/**
 * AnalyzerSetting
 */
@KeepOriginal
public class AIHumanTrackingAnalyzerSetting {

    private AIHumanTrackingAnalyzerSetting() {

    }

    AIHumanTrackingAnalyzerSetting(AnalyzerSettingToken token) {

    }

    @KeepOriginal
    public static class Factory {
        @KeepOriginal
        public Factory() {
        }
        /**
         * create AIHumanTrackingAnalyzerSetting
         *
         * @return Setting
         */
        @KeepOriginal
        public AIHumanTrackingAnalyzerSetting create() {
            // The token argument is ignored by the constructor, so null is accepted.
            return new AIHumanTrackingAnalyzerSetting(null);
        }

    }
    @Override
    public boolean equals(Object object) {
        return object instanceof AIHumanTrackingAnalyzerSetting;
    }

    @Override
    public int hashCode() {
        // The hash of an empty array is always 1.
        return Arrays.hashCode(new Object[]{});
    }
}
