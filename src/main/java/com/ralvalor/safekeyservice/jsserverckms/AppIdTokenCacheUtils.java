/*
 * Caches one token string per appId in a private SharedPreferences file, so tokens survive app
 * restarts. Both methods open the same file, SP_NAME, and use appId as the key.
 */
package com.ralvalor.safekeyservice.jsserverckms;

import android.content.Context;

/**
 * Description: 本地缓存appId对应的Token，应用重启后仍可取出
 */
public class AppIdTokenCacheUtils {

    private static final String SP_NAME = "appid_token_cache";

    /**
     * 取出appId对应的Token，没有则返回null
     */
    public static String getToken(Context context, String appId) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(appId, null);
    }

    /**
     * 缓存appId对应的Token
     */
    public static void putToken(Context context, String appId, String token) {
        // commit writes to disk synchronously, blocking the calling thread; putString with a null
        // token removes the appId entry.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(appId, token).commit();
    }
}
