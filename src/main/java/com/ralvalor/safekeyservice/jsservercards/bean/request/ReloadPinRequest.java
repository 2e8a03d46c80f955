/*
 * Public fields cardId, pinRole, key and newPin, all unset by default.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class ReloadPinRequest {

    public String cardId;

    public int pinRole;

    public String key;
    public String newPin;
}
