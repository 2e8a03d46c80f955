/*
 * Extends BaseRequest with bits, a pubFid, an XDJA_RSA_PUBKEY, a dataType, the input dataIn and
 * the signatureData.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;

public class RSASignVerifyRequest extends BaseRequest {

    /**
     * The fields have getters only, so without reflective assignment they stay 0 or null.
     */
    private int bits;

    private byte[] pubFid;
    private XDJA_RSA_PUBKEY pubKey;
    private int dataType;
    private byte[] dataIn;
    private byte[] signatureData;

    public int getBits() {
        return bits;
    }

    public byte[] getPubFid() {
        return pubFid;
    }

    public XDJA_RSA_PUBKEY getPubKey() {
        return pubKey;
    }

    public int getDataType() {
        return dataType;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public byte[] getSignatureData() {
        return signatureData;
    }
}
