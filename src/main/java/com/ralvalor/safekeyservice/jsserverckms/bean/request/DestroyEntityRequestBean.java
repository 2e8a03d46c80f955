/*
 * Inherits appId from BaseRequestBean and adds an operator signature and entity.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 删除实体的请求入参对象
 */
public class DestroyEntityRequestBean  extends BaseRequestBean{

    public String operSignature;

    /**
     * 操作者的实体。删除实体需要操作者进行签名
     */
    public String entity;

}
