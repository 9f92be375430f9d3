// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, a JitPack-only library
// no registry here serves). onGranted gets the granted permissions and whether all asked for were
// granted; onDenied gets the denied ones and whether any of them was denied for good.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
