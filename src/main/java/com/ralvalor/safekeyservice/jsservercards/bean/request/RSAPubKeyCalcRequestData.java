/*
 * Extends BaseRequest with a pubFid byte array, an XDJA_RSA_PUBKEY and input bytes dataIn. All
 * three start null, and nothing in this class checks them.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;

public class RSAPubKeyCalcRequestData extends BaseRequest {
    private byte[] pubFid;
    private XDJA_RSA_PUBKEY pubKey;
    private byte[] dataIn;

    public byte[] getPubFid() {
        return pubFid;
    }

    public void setPubFid(byte[] pubFid) {
        this.pubFid = pubFid;
    }

    public XDJA_RSA_PUBKEY getPubKey() {
        return pubKey;
    }

    public void setPubKey(XDJA_RSA_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }
}
