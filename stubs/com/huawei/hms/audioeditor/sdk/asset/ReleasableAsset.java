// Stand-in of the audio SDK's engine: an asset that can drop its decoded data while not shown.
package com.huawei.hms.audioeditor.sdk.asset;

public interface ReleasableAsset {
    void releaseInvisible();
}
