/*
 * Extends BaseRequest with a priFid and an XDJA_RSA_PRIKEY; both have getters only, so they are
 * null unless set reflectively.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;

public class WriteRsapriKeyRequest extends BaseRequest {
    private byte[] priFid;
    private XDJA_RSA_PRIKEY priKey;

    public byte[] getPriFid() {
        return priFid;
    }

    public XDJA_RSA_PRIKEY getPriKey() {
        return priKey;
    }
}
