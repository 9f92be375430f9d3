// Stand-in for the Huawei Audio Editor Kit's HAEAiDubbingWarn, which no registry serves. The app
// only names the type in HAEAiDubbingCallback.onWarn; the stand-in engine raises no warnings.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingWarn {
}
