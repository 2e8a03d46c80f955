/*
 * Request for an RSA private-key operation, adding priFid and the input bytes dataIn to the base
 * request fields.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * 使用RSA私钥运算请求
 */
public class RSAPriKeyCalcRequestData extends BaseRequest {
    private byte[] priFid;
    private byte[] dataIn;

    public byte[] getPriFid() {
        return priFid;
    }

    public byte[] getDataIn() {
        return dataIn;
    }
}
