/*
 * Answers whether a network connection is up by asking the system ConnectivityManager for the
 * active network.
 */
package com.belraren.zingpoll.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * True when the device has a connected network. Needs ACCESS_NETWORK_STATE.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        // When there is no active network, the result is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
