/*
 * Reports whether the device has a connected network, reading the active network through the
 * application context's connectivity service.
 */
package com.allelia.dailyproxy.Other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private Context context;

    private NetworkUtil(Context context) {
        // The application context is kept, not the caller's, so a passed activity is not held.
        this.context = context.getApplicationContext();
    }

    public static NetworkUtil getInstance(Context context) {
        return new NetworkUtil(context);
    }

    /**
     * True when the device has a connected network of any type.
     */
    public boolean haveNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network instead of failing.
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
