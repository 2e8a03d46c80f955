/*
 * Result holder for read file bytes; setData stores the array reference as given.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * 读取文件内容结果
 */
public class ReadFileResData {

    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }
}
