/*
 * Reads a client token bundled as the asset file token.pro, parses it from JSON with Gson into a
 * ClientToken, and caches the token and its appId in static fields. getAppId returns the cached
 * appId, or else asks readClientToken using the context from Utils. readClientToken parses the
 * asset again only while the cached token is missing, has no token data or has an empty appId.
 * Read and parse failures are logged and give null, which getAppId turns into an empty string.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.ralvalor.scservice_domain.modules.ClientToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppIdTokenUtils {

    private static final String TAG = "AppIdTokenTag";
    /**
     * Built once by getInstance; every field is static, so all callers share the same caches.
     */
    private static AppIdTokenUtils instance;
    /**
     * Set only after a token with a non-empty appId has been read; until then each getAppId call
     * reads the asset again.
     */
    private static String appId;
    private static final String TOKENFILENAME = "token.pro";
    /**
     * 应用安装包自带的token
     */
    private static ClientToken thisClientToken;

    private AppIdTokenUtils() {

    }


    public static AppIdTokenUtils getInstance() {
        if (instance == null) {
            synchronized (AppIdTokenUtils.class) {
                if (instance == null) {
                    instance = new AppIdTokenUtils();
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        // A null token returns "" and caches nothing, so the next call tries the asset again.
        ClientToken tokenBean = readClientToken(Utils.getContext());
        if (tokenBean != null && tokenBean.getToken_data() != null) {
            appId = tokenBean.getToken_data().getAppId();
            return appId;
        }
        return "";
    }

    public ClientToken readClientToken(Context context) {
        try {
            // Once a valid token is cached it is reused for the life of the process and the asset
            // is not reopened.
            if (isClientTokenInfoInvalid(thisClientToken)) {
                try (InputStream stream = context.getAssets().open(TOKENFILENAME);
                     InputStreamReader reader = new InputStreamReader(stream)) {
                    thisClientToken = new Gson().fromJson(reader, ClientToken.class);
                }
            }
            // Checked again after parsing: a file that parses but lacks token_data or an appId
            // gives null instead of a partial token.
            if (isClientTokenInfoInvalid(thisClientToken)) {
                return null;
            }
            // 只记录appId，不把完整token写入日志
            Log.d(TAG, "读取到的客户端Token信息为 ：" + thisClientToken.getToken_data().getAppId());
            return thisClientToken;

        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
        } catch (JsonIOException e) {
            Log.d(TAG, e.getMessage());
        } catch (JsonSyntaxException e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * True for a null token, null token data or an empty appId, so a token is usable only when it
     * carries an appId.
     */
    private boolean isClientTokenInfoInvalid(ClientToken thisClientToken) {
        return (thisClientToken == null || thisClientToken.getToken_data() == null || TextUtils.isEmpty(thisClientToken.getToken_data().getAppId()));
    }

}
