/*
 * Holds a cardId, a fid byte array and two ints, readPos and readLen, through plain accessors.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class ReadFileRequestData {
    private String cardId;
    private byte[] fid;
    /**
     * Both ints default to 0, and neither setter checks sign or bounds, so negative values pass
     * through unchanged.
     */
    private int readPos;
    private int readLen;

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

    public int getReadPos() {
        return readPos;
    }

    public void setReadPos(int readPos) {
        this.readPos = readPos;
    }

    public int getReadLen() {
        return readLen;
    }

    public void setReadLen(int readLen) {
        this.readLen = readLen;
    }
}
