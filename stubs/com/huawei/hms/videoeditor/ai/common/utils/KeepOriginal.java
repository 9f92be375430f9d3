// Stand-in for the video SDK's keep marker (com.huawei.hms.videoeditor.ai.common.utils.KeepOriginal), which
// is not in the project: it marks classes and members that a shrinker must keep under their names.
package com.huawei.hms.videoeditor.ai.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepOriginal {
}
