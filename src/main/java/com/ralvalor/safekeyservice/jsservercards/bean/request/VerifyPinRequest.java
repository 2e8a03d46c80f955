/*
 * Public cardId, pinRole and pin fields, unset by default.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class VerifyPinRequest {
    public String cardId;
    public int pinRole;
    public String pin;
}
