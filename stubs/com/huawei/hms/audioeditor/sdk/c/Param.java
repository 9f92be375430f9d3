// Stand-in of the audio SDK's HTTP query parameter (the SDK's own class is not here): a name and a
// value, as QueryParams reads them.
package com.huawei.hms.audioeditor.sdk.c;

public class Param {
    private final String name;
    private final String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
