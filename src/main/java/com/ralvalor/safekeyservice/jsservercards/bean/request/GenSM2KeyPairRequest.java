/*
 * Holds a cardId and public and private fid byte arrays through plain accessors.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class GenSM2KeyPairRequest {
    private String cardId;
    /**
     * Unlike the RSA key pair request, these arrays start null, so callers must check them before
     * reading their length.
     */
    private byte[] pubFid;
    private byte[] priFid;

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

    public byte[] getPriFid() {
        return priFid;
    }

    public void setPriFid(byte[] priFid) {
        this.priFid = priFid;
    }
}
