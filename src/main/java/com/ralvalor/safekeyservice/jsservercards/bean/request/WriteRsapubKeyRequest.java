/*
 * Extends BaseRequest with a getter-only pubFid and XDJA_RSA_PUBKEY, each null unless assigned
 * reflectively.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;

public class WriteRsapubKeyRequest extends BaseRequest {
    private byte[] pubFid;
    private XDJA_RSA_PUBKEY pubKey;

    public XDJA_RSA_PUBKEY getPubKey() {
        return pubKey;
    }

    public byte[] getPubFid() {
        return pubFid;
    }
}
