/*
 * Pairs an XDJA_RSA_PUBKEY with an XDJA_RSA_PRIKEY in one mutable holder; each getter returns the
 * stored reference as it was set, or null if it was never set.
 */
package com.ralvalor.safekeyservice.jsservercards.bean;

import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;

public class RSAKeys {
    private XDJA_RSA_PUBKEY pubKey;
    private XDJA_RSA_PRIKEY priKey;

    public XDJA_RSA_PUBKEY getPubKey() {
        return pubKey;
    }

    public void setPubKey(XDJA_RSA_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

    public XDJA_RSA_PRIKEY getPriKey() {
        return priKey;
    }

    public void setPriKey(XDJA_RSA_PRIKEY priKey) {
        this.priKey = priKey;
    }
}
