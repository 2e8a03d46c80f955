package com.ralvalor.safekeyservice.jsserverckms.bean.response;

/**
 * android Byte[] 的序列化不能直接序列化成json，
 * 所以需要声明一个含有byte[]的javaBean进行序列化
 */
public class ByteDataResponse {

    /**
     * The only field, so the JSON object holds just data.
     */
    public byte[] data;

}
