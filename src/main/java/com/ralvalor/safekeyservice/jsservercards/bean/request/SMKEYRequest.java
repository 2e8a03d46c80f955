/*
 * Public cardId, tmpKey, flag, iv and dataIn fields, with no accessors or checks.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class SMKEYRequest {
    public String cardId;
    public byte[] tmpKey;
    public int flag;
    public byte[] iv;
    public byte[] dataIn;
}
