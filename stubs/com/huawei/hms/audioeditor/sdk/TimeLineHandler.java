// Stand-in of the audio SDK's engine: the timeline's main-looper handler (recorder frame
// notices; nothing listens to them here).
package com.huawei.hms.audioeditor.sdk;

import android.os.Handler;
import android.os.Looper;

class TimeLineHandler extends Handler {
    TimeLineHandler(HAETimeLine timeLine, Looper looper) {
        super(looper);
    }
}
