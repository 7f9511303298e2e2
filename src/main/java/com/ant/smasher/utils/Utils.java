/*
 * Tells whether the device has a connected network.
 */
package com.ant.smasher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    public static boolean isInternetConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, and the check gives false instead of throwing.
        return info != null && info.isConnected();
    }
}
