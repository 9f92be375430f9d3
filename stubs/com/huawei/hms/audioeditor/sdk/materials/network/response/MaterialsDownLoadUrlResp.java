// Stand-in for the audio SDK's materials-cloud answer "download URL", which no registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network.response;

public class MaterialsDownLoadUrlResp {
    private final String downloadUrl;

    public MaterialsDownLoadUrlResp(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
