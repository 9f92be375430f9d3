package com.huawei.hms.audioeditor.ui.common;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press while a panel is open: the panel goes back in its navigation.
 */
class BackPressedCallback extends OnBackPressedCallback {
    final BaseFragment fragment;

    BackPressedCallback(BaseFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (fragment.navController != null) {
            fragment.navController.popBackStack();
        }
    }
}
