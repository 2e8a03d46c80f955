/*
 * Holds a cardId, a priFid byte array and an XDJA_SM2_PRIKEY with plain accessors.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;

public class WriteSm2PriKeyRequest {
    private String cardId;
    private byte[] priFid;
    /**
     * Unlike the RSA write requests, this class has setters and no BaseRequest parent, and it
     * carries its own cardId.
     */
    private XDJA_SM2_PRIKEY priKey;

    public XDJA_SM2_PRIKEY getPriKey() {
        return priKey;
    }

    public void setPriKey(XDJA_SM2_PRIKEY priKey) {
        this.priKey = priKey;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public byte[] getPriFid() {
        return priFid;
    }

    public void setPriFid(byte[] priFid) {
        this.priFid = priFid;
    }
}
