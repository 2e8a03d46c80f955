/*
 * Keeps one process-wide registry that maps each app id to an SDK manager, an entity manager and a
 * group manager, all built from the same parsed client token. Callers look managers up by a JSON
 * token string or by app id. A miss by app id falls back to the token stored on disk and rebuilds
 * the trio from it. makeManagerByToken is where managers are created or replaced when an app id's
 * token string changes, and it saves the token from a background single-thread executor.
 */
package com.ralvalor.safekeyservice.jsserverckms;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsEntityManager;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsGroupManager;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsSdkManager;
import com.ralvalor.scservice_domain.modules.ClientToken;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description:
 *
 * 用于管理CKMS的SDKManager，EntityManager和GroupManager
 *
 */
public class CkmsObjManager {
    private Context context;

    //单例
    private static volatile CkmsObjManager instance = null;

    /**
     * Stores the application-wide context rather than the caller's, and falls back to the given
     * context if getApplicationContext returns null.
     */
    private CkmsObjManager(Context context) {
        this.context = context.getApplicationContext();
        if (this.context == null)
            this.context = context;
    }

    /**
     * Double-checked locking on the volatile field: only the call that creates the instance checks
     * context for null; later calls ignore the argument, even a null one, and return the existing
     * instance.
     */
    public static CkmsObjManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CkmsObjManager.class) {
                if (context == null)
                    throw new NullPointerException("Context is null!");
                if (instance == null)
                    instance = new CkmsObjManager(context);
            }
        }
        return instance;
    }

    /**
     * Runs disk writes one at a time in submission order, so the last token queued for an app id
     * is the one left on disk.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private HashMap<String, JsCkmsSdkManager> ckmsManagerMap = new HashMap<>();
    private HashMap<String, JsCkmsEntityManager> entityManagerMap = new HashMap<>();
    private HashMap<String, JsCkmsGroupManager> groupManagerMap = new HashMap<>();
    /**
     * Holds the raw token JSON that each app id's managers were built from; it is compared with
     * incoming tokens to detect a change.
     */
    private HashMap<String, String> appIdTokenMap = new HashMap<>();

    /**
     * 从token中获取对应的Manager
     */
    public JsCkmsSdkManager getJsCkmsSdkManagerByToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        // The token is parsed here only to reject an empty app id before anything is built;
        // makeManagerByToken parses it again.
        ClientToken clientToken = new Gson().fromJson(token, ClientToken.class);
        String appId = clientToken.getToken_data().getAppId();
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        makeManagerByToken(token);
        return ckmsManagerMap.get(appId);
    }

    /**
     * 根据APPID获取对应的Manager,若内存中有，则直接取出返回，若没有，则在本地缓存中寻找，若有
     * 则放入内存并返回，若没有，则返回null
     */
    public JsCkmsSdkManager getJsCkmsSdkManager(String appId) {
        JsCkmsSdkManager manager = ckmsManagerMap.get(appId);
        if (manager != null) {
            return manager;
        }
        // On a memory miss, reload the token saved on disk; if that token's app id differs from
        // the requested one, the lookup below still returns null.
        String token = getToken(appId);
        if (token == null) {
            return null;
        }
        makeManagerByToken(token);
        manager = ckmsManagerMap.get(appId);
        return manager;
    }

    /**
     * 根据APPID获取对应的EntityManager,若内存中有，则直接取出返回，若没有，则在本地缓存中寻找，若有
     * 则放入内存并返回，若没有，则返回null
     */
    public JsCkmsEntityManager getJsCkmsEntityManager(String appId) {
        JsCkmsEntityManager manager = entityManagerMap.get(appId);
        if (manager != null) {
            return manager;
        }
        String token = getToken(appId);
        if (token == null) {
            return null;
        }
        makeManagerByToken(token);
        manager = entityManagerMap.get(appId);
        return manager;
    }

    /**
     * 根据APPID获取对应的GroupManager,若内存中有，则直接取出返回，若没有，则在本地缓存中寻找，若有
     * 则放入内存并返回，若没有，则返回null
     */
    public JsCkmsGroupManager getJsCkmsGroupManager(String appId) {
        JsCkmsGroupManager manager = groupManagerMap.get(appId);
        if (manager != null) {
            return manager;
        }
        String token = getToken(appId);
        if (token == null) {
            return null;
        }
        makeManagerByToken(token);
        manager = groupManagerMap.get(appId);
        return manager;
    }

    /**
     * 根据Token构造对应的Manager
     */
    private void makeManagerByToken(String token) {
        if (TextUtils.isEmpty(token)) {
            throw new NullPointerException("Token is null");
        }
        ClientToken clientToken = new Gson().fromJson(token, ClientToken.class);
        String appId = clientToken.getToken_data().getAppId();
        //同一appId对应的Token发生变化时，清除旧的Token和Manager
        if (appIdTokenMap.containsKey(appId) && !appIdTokenMap.get(appId).equals(token)) {
            clearAppIdInMap(appId);
        }
        if (!appIdTokenMap.containsKey(appId)) {
            appIdTokenMap.put(appId, token);
        }
        if (!ckmsManagerMap.containsKey(appId)) {
            // The three managers built in one call share the same ClientToken object.
            JsCkmsSdkManager ckmsManager = new JsCkmsSdkManager(context, clientToken);
            ckmsManagerMap.put(appId, ckmsManager);
        }
        if (!entityManagerMap.containsKey(appId)) {
            JsCkmsEntityManager entityManager = new JsCkmsEntityManager(context, clientToken);
            entityManagerMap.put(appId, entityManager);
        }
        if (!groupManagerMap.containsKey(appId)) {
            JsCkmsGroupManager groupManager = new JsCkmsGroupManager(context, clientToken);
            groupManagerMap.put(appId, groupManager);
        }
        // The write is scheduled on every call, even when nothing was rebuilt, and it overwrites
        // any older token on disk for this app id.
        cachedAppIdAndClientToken(appId,token);
    }

    /**
     * 从本地缓存文件中获取Token
     */
    private String getToken(String appId) {
        String token = AppIdTokenCacheUtils.getToken(context, appId);
        return token;
    }

    /**
     * 在后台线程中缓存appId和对应的Token到本地缓存
     */
    private void cachedAppIdAndClientToken(final String appId, final String token) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppIdTokenCacheUtils.putToken(context, appId, token);
            }
        });
    }

    /**
     * 清除appId对应的Token和3个Manager
     */
    private void clearAppIdInMap(String appId) {
        // Only in-memory entries are removed; the disk copy is replaced afterwards by the write
        // that makeManagerByToken schedules.
        ckmsManagerMap.remove(appId);
        groupManagerMap.remove(appId);
        entityManagerMap.remove(appId);
        appIdTokenMap.remove(appId);
    }
}
