/*
 * Base bean that carries a map of extra custom fields. fetchAllCustomField creates the map lazily,
 * and clone copies it so cloned beans do not share one map.
 */
package com.huawei.hms.videoeditor.ai.http.base;

import com.google.gson.annotations.Expose;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

import java.util.HashMap;

@KeepOriginal
public class JsonBean implements Cloneable {
    /**
     * Expose with serialize=false keeps this map out of Gson output when Gson is built to honour
     * Expose annotations.
     */
    @Expose(serialize = false)
    public HashMap<String, Object> allCustomField;

    /**
     * Object.clone copies fields shallowly, so the map is cloned here. The values stored in it are
     * still shared between the copies.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        JsonBean jsonBean = (JsonBean) super.clone();
        HashMap<String, Object> hashMap = this.allCustomField;
        if (hashMap != null) {
            jsonBean.allCustomField = (HashMap) hashMap.clone();
        }
        return jsonBean;
    }

    /**
     * Never returns null: on the first call it creates an empty map and keeps it.
     */
    public final HashMap<String, Object> fetchAllCustomField() {
        if (this.allCustomField == null) {
            this.allCustomField = new HashMap<>();
        }
        return this.allCustomField;
    }
}
