package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.common.network.http.ability.util.network.NetworkStartup;

/**
 * Tells the search panel's shared view model when the network comes or goes.
 */
class NetworkChangeListener implements NetworkStartup.OnNetworkChangeListener {
    private final AudioMaterialSearchPanelFragment fragment;

    NetworkChangeListener(AudioMaterialSearchPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (fragment.parentViewModel != null) {
            fragment.parentViewModel.setNetworkConnected(connected);
        }
    }
}
