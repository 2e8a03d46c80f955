/*
 * Public fields for a card, a pinRole, and the old and new PIN strings.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class ChangePinRequest {

    public String cardId;
    public int pinRole;
    public String oldPin;
    public String newPin;
}
