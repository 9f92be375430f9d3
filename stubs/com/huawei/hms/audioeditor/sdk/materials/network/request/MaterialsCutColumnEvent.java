// Stand-in for the audio SDK's materials-cloud request "columns of a menu", which no registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network.request;

public class MaterialsCutColumnEvent {
    private String materialMenuId;

    public String getMaterialMenuId() {
        return materialMenuId;
    }

    public void setMaterialMenuId(String materialMenuId) {
        this.materialMenuId = materialMenuId;
    }
}
