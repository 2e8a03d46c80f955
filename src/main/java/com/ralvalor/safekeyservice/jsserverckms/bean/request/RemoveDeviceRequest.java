/*
 * Holds an app ID, an operator signature, an entity and the ID of the device to remove.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 移除设备请求Bean
 */
public class RemoveDeviceRequest {

    /**
     * 用于标识App小助手的身份，不能为空
     */
    public String appId;

    public String operSignature;

    /**
     * 设备所绑定的实体，不能为空
     */
    public String entity;

    public String deviceID;

}
