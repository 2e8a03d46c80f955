/*
 * Carries one public cardId; the getter returns the field directly, which is null if it was never
 * set.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class CardIdRequest {

    public String cardId;

    public String getCardId() {
        return cardId;
    }
}
