// Stand-in of the audio SDK's network kit AppContext: the application context, which the SDK's
// HAEApplication stand-in holds.
package com.huawei.hms.audioeditor.common.network.http.ability.util;

import android.content.Context;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;

public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return HAEApplication.getInstance().getAppContext();
    }
}
