/*
 * Group-manager counterpart of the entity manager: it refuses a null context or client token and
 * reports the app id found in the stored token's data through getAppId.
 */
package com.ralvalor.safekeyservice.jarv2.js;

import android.content.Context;

import com.ralvalor.safekeyservice.jarv2.SecurityGroupManager;
import com.ralvalor.scservice_domain.modules.ClientToken;

public class JsCkmsGroupManager extends SecurityGroupManager {

    private final Context context;

    private final ClientToken clientToken;

    public JsCkmsGroupManager(Context context,ClientToken clientToken) {
        if (context == null)
            throw new NullPointerException("Context is null");
        if (clientToken == null)
            throw new NullPointerException("ClientToken is null");

        this.context = context;
        this.clientToken = clientToken;
    }

    /**
     * The app id is read from the token on each call, not cached.
     */
    protected String getAppId(){
        return clientToken.getToken_data().getAppId();
    }
}
