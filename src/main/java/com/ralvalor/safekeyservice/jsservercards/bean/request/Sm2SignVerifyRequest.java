/*
 * Signature-verification request adding the signed bytes dataIn, the signatureData to check, a
 * dataType code and two key sources, pubFid or pubKey. This class sets no rule for which key wins.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * SM2验签请求：公钥取自 pubFid 或直接给出的 pubKey
 */
public class Sm2SignVerifyRequest extends BaseRequest {
    private byte[] pubFid;
    /**
     * Plain int code; this class defines no values for it.
     */
    private int dataType;
    private XDJA_SM2_PUBKEY pubKey;
    private byte[] dataIn;
    private byte[] signatureData;

    public byte[] getPubFid() {
        return pubFid;
    }

    public int getDataType() {
        return dataType;
    }

    public XDJA_SM2_PUBKEY getPubKey() {
        return pubKey;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public byte[] getSignatureData() {
        return signatureData;
    }
}
