/*
 * Maps a level number to a fixed value that rises with the level, with 100 as the fallback.
 */
package com.huawei.hms.audioeditor.ui.common.utils;

/**
 * Maps a level index to its value
 *
 */
public class LevelValueUtils {

    public static double getLevelValue(int level) {
        switch (level) {
            case 1:
                // Levels 1 and 2 are derived through DensityUtils.div from 1000 with 5 and 4,
                // instead of being written as constants.
                return DensityUtils.div(1000.0F, 5.0F);
            case 2:
                return DensityUtils.div(1000.0F, 4.0F);
            case 3:
                return 500;
            case 4:
                return 1000;
            case 5:
                return 2000;
            case 6:
                return 3000;
            case 7:
                return 5000;
            case 8:
                return 10000;
            case 9:
                return 20000;
            default:
                // Level 0, negatives and anything above 9 all fall back to 100.
                return 100;
        }
    }
}
