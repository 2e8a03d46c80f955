/*
 * SM2 encryption request adding the input bytes dataIn and two key sources, pubFid and an
 * XDJA_SM2_PUBKEY. Nothing in this class picks between them.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * SM2加密请求：公钥取自 pubFid 或直接给出的 pubKey
 */
public class Sm2EncryptRequest extends BaseRequest {
    private byte[] pubFid;
    private XDJA_SM2_PUBKEY pubKey;
    private byte[] dataIn;

    public byte[] getPubFid() {
        return pubFid;
    }

    public XDJA_SM2_PUBKEY getPubKey() {
        return pubKey;
    }

    public byte[] getDataIn() {
        return dataIn;
    }
}
