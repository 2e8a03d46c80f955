/*
 * Open-file request: base request fields plus the fid bytes naming the file.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * 打开文件请求
 */
public class SelectFileRequestData extends BaseRequest {
    private byte[] fid;

    public byte[] getFid() {
        return fid;
    }
}
