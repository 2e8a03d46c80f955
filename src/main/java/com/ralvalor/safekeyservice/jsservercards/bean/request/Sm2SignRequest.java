/*
 * Holds a cardId, a pubFid and a priFid, an int dataType and the dataIn bytes, each with a plain
 * getter and setter.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class Sm2SignRequest {
    private String cardId;

    /**
     * The arrays start null and are stored by reference.
     */
    private byte[] pubFid;
    private byte[] priFid;
    /**
     * dataType defaults to 0 when unset, and nothing here limits it to any set of values.
     */
    private int dataType;
    private byte[] dataIn;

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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }
}
