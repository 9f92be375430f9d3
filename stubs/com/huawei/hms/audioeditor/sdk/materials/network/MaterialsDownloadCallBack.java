// Stand-in for the audio SDK's material download callback, which no registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network;

import java.io.File;

public interface MaterialsDownloadCallBack {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFailed(int errorCode);
}
