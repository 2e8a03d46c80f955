/*
 * Public-field request holding an app ID, an entity, an operator signature and an adding-device
 * request ID.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 添加设备接口
 */
public class AddDeviceRequest {

    /**
     * 用于标识App小助手的身份，不能为空
     */
    public String appId;

    /**
     * 设备所绑定的实体，不能为空
     */
    public String entity;

    public String operSignature;

    public String addingDevReqId;

}
