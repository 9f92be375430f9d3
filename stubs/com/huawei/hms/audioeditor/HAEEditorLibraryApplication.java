// Stand-in of the audio SDK's engine: the library's application holder. Gives the process's
// application context (through HAEApplication).
package com.huawei.hms.audioeditor;

import android.content.Context;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;

public final class HAEEditorLibraryApplication {
    private HAEEditorLibraryApplication() {
    }

    public static Context getContext() {
        return HAEApplication.getInstance().getAppContext();
    }
}
