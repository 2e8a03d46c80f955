/*
 * Ties an entity manager to one client token: the constructor rejects a null context or token, and
 * getAppId reads the app id from that token's data, giving the superclass that token's app id on
 * each call.
 */
package com.ralvalor.safekeyservice.jarv2.js;

import android.content.Context;

import com.ralvalor.safekeyservice.jarv2.EntityManager;
import com.ralvalor.scservice_domain.modules.ClientToken;

/**
 * Description: js下的实体管理器
 */
public class JsCkmsEntityManager extends EntityManager{

    private final Context context;

    private final ClientToken clientToken;

    public JsCkmsEntityManager(Context context, ClientToken clientToken) {
        if (context == null)
            throw new NullPointerException("Context is null");
        if (clientToken == null)
            throw new NullPointerException("ClientToken is null");
        this.context = context;
        this.clientToken = clientToken;
    }

    @Override
    protected String getAppId() {
        return clientToken.getToken_data().getAppId();
    }
}
