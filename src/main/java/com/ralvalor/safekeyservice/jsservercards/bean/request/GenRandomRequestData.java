/*
 * Holds a cardId and an int len with plain accessors; len defaults to 0, and this class does no
 * range check on it.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class GenRandomRequestData {
    private String cardId;
    private int len;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
