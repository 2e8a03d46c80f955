/*
 * File-info request: base request fields plus the file ID bytes.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * 取文件信息请求
 */
public class GetFileRequestData extends BaseRequest {
    private byte[] fid;

    public byte[] getFid() {
        return fid;
    }
}
