/*
 * Holds a cardId, a priFid and the dataIn bytes with plain accessors.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class Sm2DecryptRequest {

    private String cardId;
    /**
     * The getters return the stored arrays themselves, so a caller who changes them also changes
     * this request.
     */
    private byte[] priFid;
    private byte[] dataIn;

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

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }
}
