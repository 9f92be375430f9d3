// Stand-in of the audio SDK's engine: draft bean of an effect on a clip (drafts here keep none).
package com.huawei.hms.audioeditor.sdk.store.file.bean.project;

public class HAEDataEffect {
    private String name;

    public String getName() {
        return name;
    }
}
