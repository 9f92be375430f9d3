// Stand-in of the audio SDK's HTTP query parameter that says whether QueryParams URL-encodes its value.
package com.huawei.hms.audioeditor.sdk.c;

public class EncodableParam extends Param {
    private final boolean encode;

    public EncodableParam(String name, String value, boolean encode) {
        super(name, value);
        this.encode = encode;
    }

    public boolean shouldEncode() {
        return encode;
    }
}
