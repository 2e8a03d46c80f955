/*
 * Extends BaseRequest with bits, a priFid, a dataType and the dataIn bytes.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class RSASignRequest extends BaseRequest {
    /**
     * Only getters exist, so these private fields keep 0 or null unless they are set reflectively.
     */
    private int bits;
    private byte[] priFid;
    private int dataType;
    private byte[] dataIn;

    public byte[] getPriFid() {
        return priFid;
    }

    public int getDataType() {
        return dataType;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public int getBits() {
        return bits;
    }
}
