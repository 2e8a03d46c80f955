/*
 * Holds an app ID and an entity as public fields.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 获取待处理的添加设备请求信息
 */
public class GetAddingDeviceRequestBean {

    public String appId;

    public String entity;

}
