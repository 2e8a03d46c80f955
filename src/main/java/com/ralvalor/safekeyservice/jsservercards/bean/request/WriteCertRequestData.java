/*
 * Holds a cardId, a fid and the certBuf bytes with plain accessors.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class WriteCertRequestData {
    private String cardId;

    private byte[] fid;

    /**
     * certBuf is kept by reference and may be null or of any length; nothing here inspects its
     * contents.
     */
    private byte[] certBuf;


    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public byte[] getFid() {
        return fid;
    }

    public void setFid(byte[] fid) {
        this.fid = fid;
    }

    public byte[] getCertBuf() {
        return certBuf;
    }

    public void setCertBuf(byte[] certBuf) {
        this.certBuf = certBuf;
    }
}
