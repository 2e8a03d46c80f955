/*
 * Extends BaseRequest with a bits count and two fid byte arrays, which are set and read through
 * plain accessors.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class GenRsaKeyPairRequest extends BaseRequest {
    private int bits;
    /**
     * Both fids start as two-byte arrays of zeros rather than null; a setter replaces the array
     * reference without any length check.
     */
    private byte[] pubFid = new byte[2];
    private byte[] priFid = new byte[2] ;

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    public byte[] getPubFid() {
        return pubFid;
    }

    public void setPubFid(byte[] pubFid) {
        this.pubFid = pubFid;
    }

    public byte[] getPriFid() {
        return priFid;
    }

    public void setPriFid(byte[] priFid) {
        this.priFid = priFid;
    }
}
