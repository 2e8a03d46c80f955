/*
 * Public cardId, byte kid, int flag, iv and dataIn fields, none of them checked here.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class SM1Request {
    public String cardId;
    public byte kid;
    public int flag;
    public byte[] iv;
    public byte[] dataIn;
}
