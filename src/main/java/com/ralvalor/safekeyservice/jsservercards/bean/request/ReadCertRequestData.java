/*
 * Read-certificate request: base request fields plus the fid bytes naming the file.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * 读取证书请求
 */
public class ReadCertRequestData extends BaseRequest {
    private byte[] fid;

    public byte[] getFid() {
        return fid;
    }
}
