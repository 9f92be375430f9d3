// Stand-in of the audio SDK's engine: the marker that keeps a member's name through shrinking.
package com.huawei.hms.audioeditor.sdk.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepOriginal {
}
