// Stand-in of the audio SDK's CharsetUtils: the canonical name of a charset, UTF-8 when the name is
// blank or not supported.
package com.huawei.hms.audioeditor.common.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetUtils {
    private CharsetUtils() {
    }

    public static String getFormatedCharsetName(String name) {
        try {
            return Charset.forName(name.trim()).name();
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8.name();
        }
    }
}
