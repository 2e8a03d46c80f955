/*
 * Holds a cardId and a pubFid byte array with plain accessors; both start null, and the setters
 * store the given references as they are.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class ReadSm2PubKeyRequest {
    private String cardId;
    private byte[] pubFid;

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
