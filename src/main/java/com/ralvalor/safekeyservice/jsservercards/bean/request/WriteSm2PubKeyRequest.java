/*
 * Holds a cardId, a pubFid byte array and an XDJA_SM2_PUBKEY with plain accessors.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

public class WriteSm2PubKeyRequest {
    private String cardId;
    private byte[] pubFid;
    /**
     * The setters store the given references directly, so a key object shared with the caller is
     * not copied.
     */
    private XDJA_SM2_PUBKEY pubKey;

    public XDJA_SM2_PUBKEY getPubKey() {
        return pubKey;
    }

    public void setPubKey(XDJA_SM2_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public byte[] getPubFid() {
        return pubFid;
    }

    public void setPubFid(byte[] pubFid) {
        this.pubFid = pubFid;
    }
}
