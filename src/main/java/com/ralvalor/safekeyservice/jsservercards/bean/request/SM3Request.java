/*
 * Public cardId and dataIn fields, both null until assigned.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class SM3Request {
    public String cardId;
    public byte[] dataIn;
}
