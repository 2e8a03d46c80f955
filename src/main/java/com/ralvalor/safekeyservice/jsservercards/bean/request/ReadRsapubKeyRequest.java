/*
 * Extends BaseRequest with a getter-only pubFid, which stays null unless it is set reflectively.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

public class ReadRsapubKeyRequest extends BaseRequest {

    private byte[] pubFid;

    public byte[] getPubFid() {
        return pubFid;
    }


}
