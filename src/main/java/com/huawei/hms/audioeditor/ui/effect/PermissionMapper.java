/*
 * Turns a permission group name into the Android permission strings to request. STORAGE gives the
 * external storage read and write permissions, MICROPHONE gives record audio, and any other string
 * comes back unchanged as a one-element array. A null group yields an empty array.
 */
package com.huawei.hms.audioeditor.ui.effect;

import android.Manifest;
import android.annotation.SuppressLint;

@SuppressLint("InlinedApi")
public class PermissionMapper {

    /**
     * Get permission array according to permission group.
     * @param permissionClass permission group.
     * @return permission array.
     */
    public static String[] getPermissions(String permissionClass) {
        if (permissionClass == null) {
            return new String[0];
        }
        String[] permissions;
        switch (permissionClass) {
            case "STORAGE":
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            case "MICROPHONE":
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                break;
            default:
                // Names that are not known groups pass through, so a full permission string can be
                // given directly.
                permissions = new String[]{permissionClass};
                break;
        }
        return permissions;
    }
}
