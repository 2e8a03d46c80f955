/*
 * Holds an app ID and an int flag as public fields.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 获取设备状态
 */
public class GetStatusRequestBean {

    /**
     * 用于标识App小助手的身份
     */
    public String appId;

    public int flag;
}
