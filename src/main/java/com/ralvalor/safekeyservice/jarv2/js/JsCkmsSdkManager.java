/*
 * Binds an SDK manager to one client token: readClientToken hands back the same token object given
 * to the constructor, and getAppId reads the app id from its data.
 */
package com.ralvalor.safekeyservice.jarv2.js;

import android.content.Context;

import com.ralvalor.safekeyservice.jarv2.SecuritySDKManager;
import com.ralvalor.scservice_domain.modules.ClientToken;

public class JsCkmsSdkManager extends SecuritySDKManager {
    private ClientToken clientToken;

    public JsCkmsSdkManager(Context context, ClientToken clientToken) {
        if (context == null)
            throw new NullPointerException("Context is null");
        if (clientToken == null)
            throw new NullPointerException("ClientToken is null");
        // context is not declared in this class, so it is a field inherited from the superclass;
        // it is set only after both null checks pass.
        this.context = context;
        this.clientToken = clientToken;
    }

    @Override
    public ClientToken readClientToken() {
        return clientToken;
    }

    @Override
    protected String getAppId() {
        return clientToken.getToken_data().getAppId();
    }
}
