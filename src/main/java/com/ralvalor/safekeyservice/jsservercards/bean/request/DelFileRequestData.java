/*
 * Delete-file request: base request fields plus the file ID bytes.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * 删除文件请求
 */
public class DelFileRequestData extends BaseRequest {
    private byte[] fid;

    public byte[] getFid() {
        return fid;
    }
}
