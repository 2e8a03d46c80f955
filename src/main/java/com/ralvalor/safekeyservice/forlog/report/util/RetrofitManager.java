/*
 * Reads server addresses and file-server credentials from the asset configuration and builds
 * Retrofit clients for HttpInterface. Every read parses the asset again through
 * ConfigurationServer. A failed load gives null, while a missing key gives an empty string. Both
 * client factories build the same kind of client, with Gson conversion and RxJava call adaptation,
 * and differ only in baseUrl.
 */
package com.ralvalor.safekeyservice.forlog.report.util;

import android.content.Context;

import com.ralvalor.safekeyservice.forlog.report.netApi.HttpInterface;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 文件服务器和上报服务器的Retrofit客户端，地址和账号读自assets的配置
 */
public class RetrofitManager {

    /**
     * 服务器地址，key为fastDfsUrl或reportUrl；配置读取失败返回null
     */
    public static String getBaseUrl(Context context, String key) {
        return readConfig(context, key);
    }

    /**
     * 文件服务器baseUrl的用户id（配置中的userId）
     */
    public static String getUserId(Context context, String baseUrl) {
        // baseUrl is not used, so every server gets the same userId.
        return readConfig(context, "userId");
    }

    /**
     * 文件服务器baseUrl的用户密钥（配置中的userSecret）
     */
    public static String getUsersecret(Context context, String baseUrl) {
        return readConfig(context, "userSecret");
    }

    /**
     * 文件服务器客户端
     */
    public static HttpInterface getRetrofitFastDfs_https(String baseUrl, Context context) {
        // context is not used; only baseUrl shapes the client.
        return create(baseUrl);
    }

    /**
     * 上报服务器客户端
     */
    public static HttpInterface getRetrofitReport(String baseUrl, Context context) {
        return create(baseUrl);
    }

    private static HttpInterface create(String baseUrl) {
        // Builds a new OkHttpClient on each call, so clients share no connections. Retrofit throws
        // on a null, empty or malformed baseUrl, so an unread configuration surfaces here.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HttpInterface.class);
    }

    private static String readConfig(Context context, String key) {
        ConfigurationServer configurationServer = ConfigurationServer.getAssetsConfig(context.getApplicationContext());
        if (configurationServer == null) {
            return null;
        }
        return configurationServer.read(key, "", String.class);
    }
}
