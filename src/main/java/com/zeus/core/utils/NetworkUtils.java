package com.zeus.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public final class NetworkUtils {

    /**
     * 当前网络是否可用：the active network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and so false; an active network that isn't yet connected
        // also gives false.
        return info != null && info.isConnected();
    }
}
