/*
 * Plain bean holding certificate bytes through a getter and setter. It does not extend
 * BaseResponse, so it has no return code.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

public class ReadCertResponse {

    private byte[] certBuf;


    public byte[] getCertBuf() {
        return certBuf;
    }

    public void setCertBuf(byte[] certBuf) {
        this.certBuf = certBuf;
    }
}
