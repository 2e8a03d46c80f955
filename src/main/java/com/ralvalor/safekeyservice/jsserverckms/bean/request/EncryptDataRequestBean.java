/*
 * Inherits appId and adds an entity, a group ID, a long type and raw bytes.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 加密数据的请求入参对象
 */
public class EncryptDataRequestBean extends BaseRequestBean{

    public String entity;

    public String sGroupID;

    public long nType;

    public byte[] dataInBytes;


}
