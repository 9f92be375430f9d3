// Stand-in for the audio SDK's network watcher (NetworkStartup), which no registry serves: tells
// listeners when a network with internet comes or goes, through Android's ConnectivityManager.
package com.huawei.hms.audioeditor.common.network.http.ability.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.common.network.NetworkUtil;

public final class NetworkStartup {
    private NetworkStartup() {
    }

    public static boolean isNetworkConn() {
        return NetworkUtil.isNetworkConnected();
    }

    /** The listener hears, on the main thread, true when a network comes and false when it goes. */
    public static void addNetworkChangeListener(OnNetworkChangeListener listener) {
        Context context = HAEApplication.getInstance().getAppContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Handler main = new Handler(Looper.getMainLooper());
        NetworkRequest request = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        manager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                main.post(() -> listener.onNetworkChanged(true));
            }

            @Override
            public void onLost(Network network) {
                main.post(() -> listener.onNetworkChanged(false));
            }
        });
    }

    public interface OnNetworkChangeListener {
        void onNetworkChanged(boolean connected);
    }
}
