/*
 * Reads network facts for reports: a host's address, the carrier name and the connection type.
 * Each method catches its own failures and returns an empty string instead of throwing.
 */
package com.dalrevex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dalrevex.common.utils.SdkConfig;

import java.net.InetAddress;

public class NetworkUtils {
    /**
     * The first address of the host, or "" when it can't be resolved.
     */
    public static String resolveHost(String host) {
        try {
            // getByName can block on a DNS lookup, so this should be called off the main thread.
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperatorName() {
        try {
            // Until SdkConfig has a context, this line throws, and the caller gets an empty
            // string.
            Context context = SdkConfig.getInstance().getContext();
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi", "mobile", "none", or "" when it can't be read.
     */
    public static String getNetworkType() {
        try {
            Context context = SdkConfig.getInstance().getContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one that is not connected, gives none. Any type other than
            // wifi, for example ethernet, is reported as mobile.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "";
        }
    }
}
