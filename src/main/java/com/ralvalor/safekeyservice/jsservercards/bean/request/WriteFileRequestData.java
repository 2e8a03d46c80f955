/*
 * Write-file request: base fields, the target fid, the data bytes and a write position and length.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * 写入文件内容请求
 */
public class WriteFileRequestData extends BaseRequest {
    private byte[] fid;
    /**
     * writePos and writeLen have no range check here, so matching them to dataIn.length is left to
     * the code that uses them.
     */
    private int writePos;
    private int writeLen;
    private byte[] dataIn;

    public byte[] getFid() {
        return fid;
    }

    public int getWritePos() {
        return writePos;
    }

    public int getWriteLen() {
        return writeLen;
    }

    public byte[] getDataIn() {
        return dataIn;
    }
}
