/*
 * Inherits appId from BaseRequestBean and adds a raw byte array.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 判断密文是否指定接口加密
 */
public class JudgeIsEncryptDataRequest extends BaseRequestBean{

    public byte[] dataInBytes;

}
