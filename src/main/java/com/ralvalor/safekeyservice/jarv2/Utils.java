/*
 * Keeps one app-wide Context and offers stateless checks. It reports whether a given context's
 * active network is connected, and whether a group ID or entity string is free of slash, comma and
 * backslash. getContext returns null until setContext has run.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * SDK工具类
 */
public class Utils {

    private static Context context;

    public static void setContext(Context context) {
        // Stores the application context, not the one passed in; a null argument throws.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GroupID不能包括特殊字符：/,\
     */
    public static boolean isGroupIDValid(String groupID) {
        // matches must fit the whole string, so the surrounding .* lets one bad char anywhere
        // match; "a/b" gives false, "ab" true.
        return !groupID.matches(".*[/,\\\\].*");
    }

    /**
     * Entity不能包括特殊字符：/,\
     */
    public static boolean isEntityValid(String entity) {
        return !entity.matches(".*[/,\\\\].*");
    }
}
