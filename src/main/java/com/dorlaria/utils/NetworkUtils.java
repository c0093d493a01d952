package com.dorlaria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlaria.R;

public class NetworkUtils {

    /**
     * True while a network is connected.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Like checkNet, and without a network it shows tip, or request_nonetwork for an empty tip.
     */
    public static boolean checkNetAndTip(Context context, String tip) {
        boolean connected = checkNet(context);
        if (!connected) {
            Toast.makeText(context, TextUtils.isEmpty(tip) ? context.getString(R.string.request_nonetwork) : tip,
                    Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
