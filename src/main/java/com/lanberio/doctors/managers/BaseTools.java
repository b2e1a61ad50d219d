/*
 * Small static helpers: one asks the ConnectivityManager whether the active network is connected,
 * and the other builds the displayed version name from AppContext's package info.
 */
package com.lanberio.doctors.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态和版本号
 */
public class BaseTools {

    /** 当前是否有可用的网络 */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline.
        return ni != null && ni.isConnected();
    }

    /** 当前应用的版本名，例如V1.0 */
    public static String getVersion(Context context) {
        return "V" + AppContext.getInstance().getPackageInfo().versionName;
    }
}
