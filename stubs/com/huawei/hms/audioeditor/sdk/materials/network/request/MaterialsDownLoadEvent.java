// Stand-in for the audio SDK's materials-cloud request "download URL of a material", which no
// registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network.request;

public class MaterialsDownLoadEvent {
    private String materialsId;
    private String materialType;

    public String getMaterialsId() {
        return materialsId;
    }

    public void setMaterialsId(String materialsId) {
        this.materialsId = materialsId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }
}
