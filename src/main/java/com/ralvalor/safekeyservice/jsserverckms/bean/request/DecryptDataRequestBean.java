package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 解密密文的请求入参对象
 */
public class DecryptDataRequestBean  extends BaseRequestBean{

    /**
     * 加密者实体
     */
    public String entity;

    /**
     * 加密之后密文的字节
     */
    public byte[] cipherData;

}
